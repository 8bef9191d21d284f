/*
 * Drives CommandDispatcher with a stub sender whose permission is a single level number, checking
 * what runs, what gets reported and which registered nodes a sender may see.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CoreCommandDispatcherTest
{
    /** A sender holding one permission level that keeps what it is told. */
    private static final class Sender implements TreeContainer
    {
        private final int level;
        /**
         * Every message the dispatcher sends, in order, kept for the assertions to count and
         * inspect.
         */
        private final List<TextComponent> messages = new ArrayList<TextComponent>();

        private Sender(int level)
        {
            this.level = level;
        }

        @Override
        public boolean containsTag(int required, String command)
        {
            // Grants any requirement at or below level and ignores the command name, so a level-2
            // sender passes checks for 0, 1 and 2.
            return required <= this.level;
        }

        @Override
        public void addChild(TextComponent message)
        {
            this.messages.add(message);
        }

        @Override
        public TextComponent getChild()
        {
            return new NamedNode(this.getTag());
        }

        @Override
        public String getTag()
        {
            return "tester";
        }

        @Override
        public BlockPosition2 getStructure()
        {
            return new BlockPosition2(0, 0, 0);
        }

        @Override
        public World getMetadata()
        {
            return null;
        }
    }

    @Test
    public void commandRunsForAPermittedSenderAndItsUsageErrorIsReported()
    {
        CommandDispatcher dispatcher = new CommandDispatcher();
        Resource2 difficulty = dispatcher.register(new GameModeCommand());
        Sender sender = new Sender(2);

        // A bare slash at level 2 returns 0 and sends one red message, which the test treats as
        // the registered command's usage error.
        assertEquals(0, dispatcher.execute(sender, "/"));
        assertEquals(1, sender.messages.size());
        assertSame(ChatConstants.RED, sender.messages.get(0).getStyle().getColor());
        // getNodesFor is expected to list only the node that register returned.
        assertEquals(Collections.singletonList(difficulty), dispatcher.getNodesFor(sender));
    }

    @Test
    public void unknownCommandsAndMissingPermissionsAreReportedOnly()
    {
        CommandDispatcher dispatcher = new CommandDispatcher();
        dispatcher.register(new GameModeCommand());
        dispatcher.register(new CommandOp());
        Sender sender = new Sender(1);

        // Both calls return 0 and add one message each, one for the unknown name and one for the
        // level-1 sender lacking permission.
        assertEquals(0, dispatcher.execute(sender, "/unknown"));
        assertEquals(0, dispatcher.execute(sender, "/"));
        assertEquals(2, sender.messages.size());
        assertTrue(dispatcher.getNodesFor(sender).isEmpty());
        // A level-2 sender sees one of the two registered commands, so the two require different
        // levels.
        assertEquals(1, dispatcher.getNodesFor(new Sender(2)).size());
    }
}
