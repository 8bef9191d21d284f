// Stand-in for the outside profile library's session service: no sign-in service is reachable,
// so joining or checking a session fails and no profile has textures.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class MinecraftSessionService {
    public void joinServer(UUID id, String name, String serverId) throws AuthenticationException {
        throw new AuthenticationUnavailableException("no sign-in service is available");
    }

    public GameProfile hasJoinedServer(GameProfile profile, String serverId) throws AuthenticationUnavailableException {
        throw new AuthenticationUnavailableException("no sign-in service is available");
    }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure) {
        return Collections.emptyMap();
    }

    /**
     * Returns the profile unchanged; the library fills its properties from the session server.
     */
    public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
        return profile;
    }
}
