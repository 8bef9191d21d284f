/*
 * Keeps a registry of commands keyed by name and alias, offers completions for partly typed input,
 * and runs a typed line against the matching command, reporting failures to the sender as red
 * text. register fills both nodeMap, which maps each name and alias to its command, and the nodes
 * set, which holds each registered command once. execute looks up the first token in nodeMap, may
 * fan the call out over several selected players, and returns how many applications succeeded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandDispatcher implements LookupIndex
{

    private final Set nodes;
    private static final Logger logger = LogManager.getLogger();
    private final Map nodeMap = new HashMap();
    
    private static final String EMPTY = "";

    public Resource2 register(Resource2 command)
    {
        List list = command.getAliases();
        nodeMap.put(command.getName(), command);
        nodes.add(command);
        Iterator iterator;
        if (list != null)
        {
            for (iterator = list.iterator(); iterator.hasNext(); iterator = iterator)
            {
                String s = (String)iterator.next();
                Resource2 existing = (Resource2)nodeMap.get(s);
                // An alias is skipped only when its key already belongs to a command whose own
                // name it is; any other existing mapping for that key is overwritten.
                if (existing == null || !existing.getName().equals(s))
                {
                    nodeMap.put(s, command);
                }
            }
        }

        return command;
    }

    private static String[] dropFirst(String[] args)
    {
        // Needs at least one element: an empty array gives a negative length and throws
        // NegativeArraySizeException.
        String[] result = new String[args.length - 1];

        for (int i = 1; i < args.length; ++i)
        {
            result[i - 1] = args[i];
        }

        return result;
    }

    // index of the first argument the command accepts there and the parser matches
    private int findCommandIndex(Resource2 command, String[] args)
    {
        if (command == null)
        {
            return -1;
        }
        else
        {
            for (int i = 0; i < args.length; ++i)
            {
                // Only the first qualifying position is returned, so at most one argument is
                // expanded into players.
                if (command.hasArgument(args, i) && Selector.allowsMultiple(args[i]))
                {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public List getSuggestions(TreeContainer sender, String input)
    {
        String[] args = input.split(TextUtil.decodeString(""), -1);
        String s1 = args[0];

        // With a single token, suggest every key, aliases included, that startsWithIgnoreCase
        // accepts and whose command the sender can use.
        if (args.length == 1)
        {
            ArrayList suggestions = new ArrayList();
            Iterator iterator = nodeMap.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();

                if (CommandArgs.startsWithIgnoreCase(s1, (String)entry.getKey()) && ((Resource2)entry.getValue()).canUse(sender))
                {
                    suggestions.add(entry.getKey());
                }
            }

            return suggestions;
        }

        if (args.length > 1)
        {
            // With more tokens, completion is delegated to the command for the remaining
            // arguments; an unknown first token yields null rather than an empty list.
            Resource2 command = (Resource2)nodeMap.get(s1);

            if (command != null)
            {
                return command.getListFor(sender, dropFirst(args));
            }
        }

        return null;
    }

    @Override
    public int execute(TreeContainer sender, String input)
    {
        input = input.trim();

        if (input.startsWith(""))
        {
            input = input.substring(1);
        }

        String[] args = input.split(CommandStrings.decode(""));
        String s = args[0];
        // args now holds only the command's arguments, so the index below counts from the first
        // argument after the name.
        args = dropFirst(args);
        Resource2 command = (Resource2)nodeMap.get(s);
        int index = findCommandIndex(command, args);
        int executed = 0;

        try
        {
            if (command == null)
            {
                // An unknown command is handled by the catch clauses below, at worst the Throwable
                // one, so the method still returns 0.
                throw new FormattedError();
            }

            if (command.canUse(sender))
            {
                if (index > -1)
                {
                    // Example: if index is 1 and the selector yields three players, apply runs
                    // three times with args[1] set to each player's name, and executed can reach
                    // 3.
                    ServerPlayer[] players = Selector.select(sender, args[index]);
                    String s1 = args[index];
                    ServerPlayer[] targets = players;
                    int j = players.length;

                    for (int k = 0; k < j; ++k)
                    {
                        ServerPlayer player = targets[k];
                        args[index] = player.getName();

                        // Caught per target, so one failing player does not stop the rest.
                        try
                        {
                            command.apply(sender, args);
                            ++executed;
                        }
                        catch (FormattedException e)
                        {
                            FormattedText message = new FormattedText(e.getMessage(), e.getArgs());
                            message.getStyle().setColor(ChatConstants.RED);
                            sender.addChild(message);
                        }
                    }

                    // Restores the original argument, since args is shared across the loop.
                    args[index] = s1;
                }
                else
                {
                    try
                    {
                        command.apply(sender, args);
                        ++executed;
                    }
                    catch (FormattedException e)
                    {
                        FormattedText message = new FormattedText(e.getMessage(), e.getArgs());
                        message.getStyle().setColor(ChatConstants.RED);
                        sender.addChild(message);
                    }
                }
            }
            else
            {
                FormattedText message = new FormattedText(TextUtil.decodeString(""));
                message.getStyle().setColor(ChatConstants.RED);
                sender.addChild(message);
            }
        }
        catch (FormattedException2 e)
        {
            // The message of this exception is nested inside an outer message instead of being
            // sent bare.
            FormattedText message = new FormattedText(CommandStrings.decode(""), new FormattedText(e.getMessage(), e.getArgs()));
            message.getStyle().setColor(ChatConstants.RED);
            sender.addChild(message);
        }
        catch (FormattedException e)
        {
            FormattedText message = new FormattedText(e.getMessage(), e.getArgs());
            message.getStyle().setColor(ChatConstants.RED);
            sender.addChild(message);
        }
        catch (Throwable throwable)
        {
            FormattedText message = new FormattedText(TextUtil.decodeString(""));
            message.getStyle().setColor(ChatConstants.RED);
            sender.addChild(message);
            // Only this catch-all logs, with the processed input and the stack trace.
            logger.error(new StringBuilder(CommandStrings.decode("")).append(input).append(TextUtil.decodeString("")).toString(), throwable);
        }

        // Counts successful apply calls; 0 when the command is unknown, not usable or fails
        // outright.
        return executed;
    }

    @Override
    public List getNodesFor(TreeContainer player)
    {
        ArrayList nodes = new ArrayList();
        Iterator nodeIterator = this.nodes.iterator();

        while (nodeIterator.hasNext())
        {
            Resource2 node;

            // Filtered by canUse on each call, so the list depends on the caller.
            if ((node = (Resource2)nodeIterator.next()).canUse(player))
            {
                nodes.add(node);
            }
        }

        return nodes;
    }

    @Override
    public Map getNodeMap()
    {
        // Returns the live map itself, so changes made by callers affect lookups here.
        return this.nodeMap;
    }

    public CommandDispatcher()
    {
        nodes = new HashSet();
    }
}
