/*
 * A screen shown while a server connection is set up. Either constructor calls loadWorld with null
 * and then resolveHost, which starts a numbered worker thread. That thread looks up the address,
 * opens a NetworkConnection, attaches a LoginHandshakeHandler and sends the two opening packets.
 * The connection is published into progressSink, which the screen thread drives each frame and
 * uses to choose its status text. On failure the worker logs the error and switches to a
 * DisconnectPacket screen leading back to the parent, unless the cancel button has set cancelled.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class HostResolver extends GuiOverlayScreen
{

    /**
     * Null until the worker creates the connection; it is written by that thread and read by the
     * screen thread, so each screen-side use checks for null first.
     */
    private NetworkConnection progressSink;
    private final GuiOverlayScreen parent;
    private static final String emptyKey = "";
    /**
     * Shared by every resolver, so each worker thread gets a distinct number in its name.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    private static final Logger log = LogManager.getLogger();
    /**
     * Set only by the cancel button and never cleared.
     */
    private boolean cancelled;

    @Override
    public void keyTyped(char keyChar, int keyCode)
    {
    }

    public HostResolver(GuiOverlayScreen parent, DrawContext settings, String address, int port)
    {
        game = settings;
        this.parent = parent;
        settings.loadWorld(null);
        resolveHost(address, port);
    }

    @Override
    public void actionPerformed(TextButton button)
    {
        // Button 0 is the one added in initGui. The flag is set before the connection is
        // cancelled, so a worker failing afterwards returns without changing screens.
        if (button.buttonId == 0)
        {
            cancelled = true;
            if (progressSink != null)
            {
                progressSink.cancel(new NamedNode(StringKeys.decodeString("")));
            }
            game.setScreen(parent);
        }
    }

    private void resolveHost(final String address, final int port)
    {
        log.info((new StringBuilder(ScheduledTask.decode(""))).append(address).append(StringKeys.decodeString("")).append(port).toString());
        (new Thread((new StringBuilder(ScheduledTask.decode(""))).append(threadCounter.incrementAndGet()).toString())
        {

            private static final String EMPTY_TEXT = "";

            @Override
            public void run()
            {
                InetAddress ip = null;
                try
                {
                    // Cancellation is checked only here and in the catch blocks, so an attempt
                    // cancelled during the lookup still connects if the lookup succeeds.
                    if (isCancelled(HostResolver.this))
                    {
                        return;
                    }
                    ip = InetAddress.getByName(address);
                    setProgressSink(HostResolver.this, NetworkConnection.forAddress(ip, port));
                    getProgressSinkOf(HostResolver.this).connect(new LoginHandshakeHandler(getProgressSinkOf(HostResolver.this), getSettings(HostResolver.this), getOwner(HostResolver.this)));
                    // The handshake packet goes first, then the profile packet carrying the
                    // protocol version from the network settings.
                    getProgressSinkOf(HostResolver.this).send(new Packet2(5, address, port, ActionType.LOGIN));
                    getProgressSinkOf(HostResolver.this).send(new PlayerProfilePacket(getSettings(HostResolver.this).getNetworkSettings().getProtocolVersion()));
                }
                catch (UnknownHostException e)
                {
                    // A failed name lookup gets its own message; any other exception falls to the
                    // general handler below.
                    if (isCancelled(HostResolver.this))
                    {
                        return;
                    }
                    getLog().error(MessageDecoder.decode(""), e);
                    getSettings(HostResolver.this).setScreen(new DisconnectPacket(getOwner(HostResolver.this), StringDecoder.decode(""), new FormattedText(MessageDecoder.decode(""), StringDecoder.decode(""))));
                }
                catch (Exception e)
                {
                    if (isCancelled(HostResolver.this))
                    {
                        return;
                    }
                    getLog().error(MessageDecoder.decode(""), e);
                    String message = e.toString();
                    // ip is non-null only when the lookup succeeded, so the address is removed
                    // only from errors raised while connecting or sending.
                    if (ip != null)
                    {
                        // strip the resolved address and port from the shown message
                        message = message.replaceAll((new StringBuilder(String.valueOf(ip.toString()))).append(StringDecoder.decode("")).append(port).toString(), "");
                    }
                    getSettings(HostResolver.this).setScreen(new DisconnectPacket(getOwner(HostResolver.this), MessageDecoder.decode(""), new FormattedText(StringDecoder.decode(""), message)));
                }
            }

        }).start();
    }

    public static DrawContext getSettings(HostResolver resolver)
    {
        return resolver.game;
    }

    @Override
    public void drawBackground()
    {
        // Once the connection is done, cancelTask is called; until then, any recorded error is
        // passed to the channel's handleError.
        if (progressSink != null)
        {
            if (progressSink.isDone())
            {
                progressSink.cancelTask();
            }
            else if (progressSink.getError() != null)
            {
                progressSink.getChannel().handleError(progressSink.getError());
            }
        }
    }

    public HostResolver(GuiOverlayScreen parent, DrawContext settings, ComponentData data)
    {
        game = settings;
        this.parent = parent;
        ServerAddress address = ServerAddress.parse(data.address);
        settings.loadWorld(null);
        // The parsed host and port are used instead of the raw string, and data is stored before
        // the worker starts.
        settings.setPendingData(data);
        resolveHost(address.getHost(), address.getPort());
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        resetMouse();
        if (progressSink == null)
        {
            drawCenteredString(fontRenderer, FormatterHolder.format(StringKeys.decodeString("")), width / 2, height2 / 2 - 50, 0xffffff);
        }
        else
        {
            drawCenteredString(fontRenderer, FormatterHolder.format(ScheduledTask.decode("")), width / 2, height2 / 2 - 50, 0xffffff);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public static boolean isCancelled(HostResolver resolver)
    {
        return resolver.cancelled;
    }

    @Override
    public void initGui()
    {
        widgets.clear();
        widgets.add(new TextButton(0, width / 2 - 100, height2 / 2 + 50, FormatterHolder.format(StringKeys.decodeString(""))));
    }

    public static void setProgressSink(HostResolver resolver, NetworkConnection handler)
    {
        resolver.progressSink = handler;
    }

    public static GuiOverlayScreen getOwner(HostResolver resolver)
    {
        return resolver.parent;
    }

    public static Logger getLog()
    {
        return log;
    }

    public static NetworkConnection getProgressSinkOf(HostResolver resolver)
    {
        return resolver.progressSink;
    }
}
