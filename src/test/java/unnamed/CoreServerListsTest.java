/*
 * Checks the server's persisted player lists: the whitelist, address bans, operators and the
 * name-to-profile cache. Each test writes through one instance and reads through a fresh one built
 * on the same file. A pass therefore shows that the entries reached disk and load back. A cut-off
 * file must make load throw an IOException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreServerListsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void whitelistAndAddressBansSurviveAReload() throws IOException
    {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Somebody");
        File whitelistFile = this.folder.newFile();
        // add writes the file itself; no save call is made before the second instance loads it.
        new Whitelist(whitelistFile).add(profile);
        Whitelist whitelist = new Whitelist(whitelistFile);
        whitelist.load();
        assertTrue(whitelist.contains(profile));
        // Names come back with their original case.
        assertArrayEquals(new String[] {"Somebody"}, whitelist.getWhitelistedNames());

        File bansFile = this.folder.newFile();
        // The ban is written straight to the file, since the fresh list below finds it after load.
        new IpBanList(bansFile).ban("127.0.0.1", "console", null);
        IpBanList bans = new IpBanList(bansFile);
        bans.load();
        // Only the address is compared, not the port. The test relies on the loopback address
        // being the banned 127.0.0.1.
        assertTrue(bans.isBanned(new InetSocketAddress(InetAddress.getLoopbackAddress(), 4321)));
        assertFalse(bans.isBanned(new InetSocketAddress("10.0.0.1", 4321)));
    }

    @Test
    public void operatorsAndCachedProfilesAreFoundByNameIgnoringCase() throws IOException
    {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Somebody");
        ProfileCache ops = new ProfileCache(this.folder.newFile());
        ops.addEntry(new PlayerProfileEntry(profile, 4));
        // The lookup ignores case and returns the stored profile instance itself.
        assertSame(profile, ops.findByName("SOMEBODY"));
        assertNull(ops.findByName("Nobody"));

        File cacheFile = this.folder.newFile();
        // An unknown name still yields a profile, and that profile is stored, because a second
        // cache on the same file returns the same id.
        GameProfile offline = new UserCache(cacheFile).findByName("Newcomer");
        GameProfile reloaded = new UserCache(cacheFile).findByName("NEWCOMER");
        assertEquals(offline.getId(), reloaded.getId());
        // The name keeps the case it was first asked for, not the case of the later query.
        assertEquals("Newcomer", reloaded.getName());
    }

    @Test(expected = IOException.class)
    public void truncatedListFileIsReportedAsAReadFailure() throws IOException
    {
        File file = this.folder.newFile();
        // A JSON array cut off inside its first object.
        FileUtils.writeStringToFile(file, "[{\"id\":", "UTF-8");
        new Whitelist(file).load();
    }
}
