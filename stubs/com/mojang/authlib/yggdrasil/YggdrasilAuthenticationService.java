// Stand-in for the outside profile library's authentication service: it reaches no server
// and hands out a session service that signs nobody in.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.net.Proxy;

public class YggdrasilAuthenticationService {
    /**
     * Both arguments are ignored; the library keeps them for requests.
     */
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService();
    }
}
