package unnamed;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ValueParser
{

    private static final Logger log = LogManager.getLogger();
    private static final String EMPTY_STRING = "";

    public static NbtTag parse(String str) throws ParseException
    {
        str = str.trim();
        if (countValues(str) != 1)
            throw new ParseException(ParserText.decode(""));
        ParsedNode node = null;

        if (str.startsWith(ParserStrings.decode("")))
        {
            node = parseValue(ParserText.decode(""), str);
        } else
        {
            node = parseValue(keyBeforeColon(str, false), valueAfterColon(str, false));
        }

        return node.resolve();
    }

    /**
     * Splits the next key/value entry off the given string. The entry runs up
     * to the first {@code ,} that is outside of quotes and outside of any
     * nested {@code {} or {@code [}, or up to the end of a value that begins
     * with a quote.
     */
    private static String splitNextValue(final String input, final boolean inList) throws ParseException
    {
        int firstColonIndex, firstCommaIndex;
        // Get the first colon outside of quotes and check to see if there's a
        // comma before it.
        if ((firstColonIndex = indexOfUnquoted(input, ':')) < 0 && !inList)
            throw new ParseException(ParserStrings.decode("") + input);
        if ((firstCommaIndex = indexOfUnquoted(input, ',')) >= 0 && firstCommaIndex < firstColonIndex && !inList)
            throw new ParseException(ParserText.decode("") + input);

        if (inList && (firstColonIndex < 0 || firstColonIndex > firstCommaIndex))
            firstColonIndex = -1;

        Stack<Character> stack = new Stack<Character>();
        boolean quote = false;
        boolean startedWithQuote = false;
        boolean foundNonWhitespace = false;
        int quoteStart = 0;
        int i;
        for (i = firstColonIndex + 1; i < input.length(); i++)
        {
            char currentChar = input.charAt(i);
            // Manage quotes first. Note that we allow escaped quotes.
            if (currentChar == '"')
            {
                if (i > 0 && input.charAt(i - 1) == '\\')
                {
                    if (!quote)
                        throw new ParseException(ParserStrings.decode("") + input);
                } else
                {
                    quote = !quote;
                    if (quote && !foundNonWhitespace)
                        startedWithQuote = true;
                    if (!quote)
                        quoteStart = i;
                }
            }

            if (!quote)
            {
                // Check to see if we are encountering a new object or list.
                if (currentChar == '{' || currentChar == '[')
                {
                    stack.push(Character.valueOf(currentChar));
                } else
                {
                    // Check to see whether or not were possibly ending the list
                    // or object we're currently in (if applicable). If not,
                    // something isn't well formatted.
                    if (currentChar == '}' && (stack.isEmpty() || stack.pop().charValue() != '{'))
                        throw new ParseException(ParserText.decode("") + input);
                    if (currentChar == ']' && (stack.isEmpty() || stack.pop().charValue() != '['))
                        throw new ParseException(ParserStrings.decode("") + input);

                    // If we're not currently in a list or object, check to see
                    // if we've hit a comma. If we have, than we're done.
                    if (currentChar == ',' && stack.isEmpty())
                        return input.substring(0, i);
                }
            }

            if (!Character.isWhitespace(currentChar))
            {
                // A value that began with a quote ends with its closing quote.
                if (!quote && startedWithQuote && quoteStart != i)
                    return input.substring(0, quoteStart + 1);
                foundNonWhitespace = true;
            }
        }

        return input.substring(0, i);
    }

    public static int countValues(String str) throws ParseException
    {
        int count = 0;
        int i = 0;
        boolean quote = false;
        Stack<Character> stack = new Stack<Character>();
        while (i < str.length())
        {
            char c = str.charAt(i);
            if (c == '"')
            {
                if (i > 0 && str.charAt(i - 1) == '\\')
                {
                    if (!quote)
                        throw new ParseException(ParserText.decode("") + str);
                } else
                {
                    quote = !quote;
                }
            } else if (!quote)
            {
                if (c == '{' || c == '[')
                {
                    if (stack.isEmpty())
                        count++;
                    stack.push(c);
                } else
                {
                    if (c == '}' && (stack.isEmpty() || stack.pop().charValue() != '{'))
                        throw new ParseException(ParserStrings.decode("") + str);
                    if (c == ']' && (stack.isEmpty() || stack.pop().charValue() != '['))
                        throw new ParseException(ParserText.decode("") + str);
                }
            }
            i++;
        }
        if (quote)
            throw new ParseException(ParserStrings.decode("") + str);
        if (!stack.isEmpty())
            throw new ParseException(ParserText.decode("") + str);
        return count == 0 && !str.isEmpty() ? 1 : count;
    }

    /**
     * Parses a string value of any type (including lists) and returns it as a
     * valid ParsedNode ready for resolving into an NbtTag.
     */
    public static ParsedNode parseValue(final String key, String str) throws ParseException
    {
        str = str.trim();

        countValues(str);

        // Check to see if the string starts a compound. This indicates an
        // NbtCompound must be made.
        if (str.startsWith(ParserStrings.decode("")))
        {
            if (!str.endsWith(ParserText.decode("")))
                throw new ParseException(ParserStrings.decode("") + str);

            // Strip away the enclosing characters.
            str = str.substring(1, str.length() - 1);

            // Create new ParsedNode which represents the compound. To create
            // it, we now just iterate until we've exhausted the string by
            // splitting off key/value pairs.
            CompoundNode node = new CompoundNode()
            {
                {
                    name = key;
                }

                @Override
                public NbtTag resolve()
                {
                    CompoundTag compound = new CompoundTag();
                    for (ParsedNode child : children)
                    {
                        compound.put(child.name, child.resolve());
                    }
                    return compound;
                }

            };

            while (str.length() > 0)
            {
                // Get substring until the next comma.
                String nextValue = splitNextValue(str, false);

                // Split the value into a key and value pair and parse it
                // as its own ParsedNode.
                if (nextValue.length() > 0)
                {
                    String key2 = keyBeforeColon(nextValue, false);
                    String value2 = valueAfterColon(nextValue, false);

                    node.children.add(parseValue(key2, value2));

                    // Check to see if there's another value in the string.
                    if (str.length() < nextValue.length() + 1)
                        break;
                    char next = str.charAt(nextValue.length());
                    if (next != ',' && next != '{' && next != '}' && next != '[' && next != ']')
                        throw new ParseException(ParserText.decode("") + next + ParserStrings.decode("") + str.substring(nextValue.length()));
                    str = str.substring(nextValue.length() + 1);
                }

            }

            return node;
        }

        // Check to see if the string starts a list. This indicates a
        // ListTag must be made.
        if (str.startsWith(ParserText.decode("")) && !str.matches(ParserStrings.decode("")))
        {
            if (!str.endsWith(ParserText.decode("")))
                throw new ParseException(ParserStrings.decode("") + str);

            // Strip away the enclosing characters.
            str = str.substring(1, str.length() - 1);

            // Create new ParsedNode which represents the list. To create
            // it, we now just iterate until we've exhausted the string by
            // splitting off values by commas.
            ListNode node = new ListNode()
            {
                {
                    name = key;
                }

                @Override
                public NbtTag resolve()
                {
                    ListTag list2 = new ListTag();
                    for (ParsedNode child : list)
                    {
                        list2.add(child.resolve());
                    }
                    return list2;
                }
            };

            while (str.length() > 0)
            {
                // Get substring until the next comma.
                String nextValue = splitNextValue(str, true);

                // Split the value into a key and value pair and parse it
                // as its own ParsedNode.
                if (nextValue.length() > 0)
                {
                    String key2 = keyBeforeColon(nextValue, true);
                    String value2 = valueAfterColon(nextValue, true);

                    node.list.add(parseValue(key2, value2));

                    // Check to see if there's another value in the string.
                    if (str.length() < nextValue.length() + 1)
                        break;
                    char next = str.charAt(nextValue.length());
                    if (next != ',' && next != '{' && next != '}' && next != '[' && next != ']')
                        throw new ParseException(ParserText.decode("") + next + ParserStrings.decode("") + str.substring(nextValue.length()));
                    str = str.substring(nextValue.length() + 1);
                } else
                {
                    log.debug(str);
                    str = str.substring(1);
                }
            }

            return node;
        }
        final String valString = str;

        return new ParsedNode()
        {

            public String raw;
            {
                name = key;
                raw = valString;
            }

            @Override
            public NbtTag resolve()
            {
                try
                {
                    // The typed number forms are tried first (double, float,
                    // byte, long, short, int, plain double), then int arrays
                    // and strings; booleans become a byte.

                    if (raw.matches(ValueText.decode("")))
                    {
                        return new DecimalValue(Double.parseDouble(raw.substring(0, raw.length() - 1)));
                    } else if (raw.matches(ValueStrings.decode("")))
                    {
                        return new FloatValue(Float.parseFloat(raw.substring(0, raw.length() - 1)));
                    } else if (raw.matches(ValueText.decode("")))
                    {
                        return new ByteTag(Byte.parseByte(raw.substring(0, raw.length() - 1)));
                    } else if (raw.matches(ValueStrings.decode("")))
                    {
                        return new LongValue(Long.parseLong(raw.substring(0, raw.length() - 1)));
                    } else if (raw.matches(ValueText.decode("")))
                    {
                        return new TagShort(Short.parseShort(raw.substring(0, raw.length() - 1)));
                    } else if (raw.matches(ValueStrings.decode("")))
                    {
                        return new IntValue(Integer.parseInt(raw.substring(0, raw.length())));
                    } else if (raw.matches(ValueText.decode("")))
                    {
                        return new DecimalValue(Double.parseDouble(raw.substring(0, raw.length())));
                    } else if (raw.equalsIgnoreCase("") || raw.equalsIgnoreCase(ValueStrings.decode("")))
                    {
                        return new ByteTag((byte) (Boolean.parseBoolean(raw) ? 1 : 0));
                    } else if (raw.startsWith(ValueText.decode("")) && raw.endsWith(ValueStrings.decode("")))
                    {
                        if (raw.length() > 2)
                        {
                            String str = raw.substring(1, raw.length() - 1);
                            String delims = ValueText.decode("");

                            // Parse list.
                            String[] parts = str.split(delims);
                            int[] intList = null;
                            try
                            {
                                if (parts.length <= 1)
                                {
                                    intList = new int[] { Integer.parseInt(str.trim()) };
                                } else
                                {
                                    intList = new int[parts.length];
                                    for (int i = 0; i < parts.length; i++)
                                    {
                                        int val = Integer.parseInt(parts[i].trim());
                                        intList[i] = val;
                                    }
                                }
                            } catch (NumberFormatException e0)
                            {
                                return new StringTag(raw);
                            }
                            return new IntArrayTag(intList);
                        } else
                        {
                            return new IntArrayTag();
                        }
                    } else if (raw.startsWith(ValueStrings.decode("")) && raw.endsWith(ValueText.decode("")))
                    {
                        if (raw.length() > 2)
                        {
                            raw = raw.substring(1, raw.length() - 1);
                        }
                    }

                    raw = raw.replaceAll(ValueStrings.decode(""), ValueText.decode(""));
                    return new StringTag(raw);
                } catch (NumberFormatException e1)
                {
                    raw = raw.replaceAll(ValueStrings.decode(""), ValueText.decode(""));
                    return new StringTag(raw);
                }
            }

        };
    }

    /**
     * Finds the index of the first occurrence of the given char, ignoring
     * quoted instances of it. Returns -1 if it can't be found before the first
     * unquoted {@code {} or {@code [}.
     */
    private static int indexOfUnquoted(final String input, char search)
    {
        boolean quote = false;
        for (int i = 0; i < input.length(); i++)
        {
            char currentChar = input.charAt(i);
            // Manage quotes first. Note that we allow escaped quotes.
            if (currentChar == '"')
            {
                if (i <= 0 || input.charAt(i - 1) != '\\')
                    quote = !quote;
                continue;
            }
            if (!quote)
            {
                if (currentChar == search)
                    return i;
                if (currentChar == '{' || currentChar == '[')
                    break;
            }
        }
        return -1;
    }

    private static String valueAfterColon(String str, boolean inList) throws ParseException
    {

        if (inList && ((str = str.trim()).startsWith(ParserText.decode("")) || str.startsWith(ParserStrings.decode(""))))
            return str;

        int index = str.indexOf(':');
        if (index < 0)
        {
            if (inList)
                return str;
            throw new ParseException(ParserText.decode("") + str);
        }
        return str.substring(index + 1).trim();
    }

    private static String keyBeforeColon(String str, boolean inList) throws ParseException
    {

        if (inList && ((str = str.trim()).startsWith(ParserStrings.decode("")) || str.startsWith(ParserText.decode(""))))
            return EMPTY_STRING;

        int index = str.indexOf(':');
        if (index < 0)
        {
            if (inList)
                return EMPTY_STRING;
            throw new ParseException(ParserStrings.decode("") + str);
        }
        return str.substring(0, index).trim();
    }

    private abstract static class CompoundNode extends ParsedNode
    {
        public ArrayList<ParsedNode> children = new ArrayList<ParsedNode>();
    }

    private abstract static class ListNode extends ParsedNode
    {
        public ArrayList<ParsedNode> list = new ArrayList<ParsedNode>();
    }
}
