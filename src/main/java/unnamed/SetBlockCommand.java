/*
 * Checks whether the block at given coordinates matches an expected block type, with an optional
 * data value and optional tile-entity tag. Any mismatch throws, and success sends the sender a
 * message with the coordinates. Arguments are x y z block, then data, then tag text from the sixth
 * argument on. statesEqual compares the expected tag as a subset of the live one. getListFor
 * offers block names for the fourth argument.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SetBlockCommand extends CommandArgs
{

    public SetBlockCommand()
    {
    }

    @Override
    public String getName()
    {
        return Vector2Alias.decodeString("");
    }

    @Override
    public int getArgCount()
    {
        return 2;
    }

    @Override
    public String getLabelFor(TreeContainer commandsender)
    {
        return TextCipher.decodeString("");
    }

    @Override
    public void apply(TreeContainer commandsender, String args[])
    {
        // Fewer than four arguments fails before any parsing or world access.
        if(args.length < 4)
        {
            throw new FormattedException(TextCipher.decodeString(""));
        }
        int minX = commandsender.getPosition().x;
        int minY = commandsender.getPosition().y;
        int minZ = commandsender.getPosition().z;
        // Each coordinate is parsed against the sender's matching position component and then
        // floored, so 10.7 becomes block 10 and -0.5 becomes -1.
        int x = MathHelper.floor(parseCoordinate(commandsender, minX, args[0]));
        int y = MathHelper.floor(parseCoordinate(commandsender, minY, args[1]));
        int z = MathHelper.floor(parseCoordinate(commandsender, minZ, args[2]));
        BlockBase blockType;
        // An unknown block name fails with the raw argument included in the error.
        if((blockType = BlockBase.fromString(args[3])) == null)
        {
            throw new FormattedDetail(TextCipher.decodeString(""), new Object[] {
                args[3]
            });
        }
        // -1 means the data value is not checked; the fifth argument accepts -1 to 15, so passing
        // -1 explicitly also disables the check.
        int data = -1;
        if(args.length >= 5)
        {
            data = parseIntInRange(commandsender, args[4], -1, 15);
        }
        World world;
        // The position must pass blockExists before the block, data or tile entity there is read.
        if(!(world = commandsender.getMetadata()).blockExists(x, y, z))
        {
            throw new FormattedException(Vector2Alias.decodeString(""), new Object[0]);
        }
        CompoundTag nbtMatches = new CompoundTag();
        boolean nbtSet = false;
        // The tag is only parsed when there are at least six arguments and the expected type
        // reports isRandomlyTicking. Otherwise the extra arguments are ignored and nbtSet stays
        // false.
        if(args.length >= 6 && blockType.isRandomlyTicking())
        {
            String nbtString = parseArgs(commandsender, args, 5).getText();
            try
            {
                NbtTag nbttagbase;
                // Any parsed value that is not a compound tag is rejected, and a ParseException is
                // rethrown carrying the parser's message.
                if(!((nbttagbase = ValueParser.parse(nbtString)) instanceof CompoundTag))
                {
                    throw new FormattedException(TextCipher.decodeString(""), new Object[] {
                        Vector2Alias.decodeString("")
                    });
                }
                nbtMatches = (CompoundTag)nbttagbase;
                nbtSet = true;
            }
            catch(ParseException exception)
            {
                throw new FormattedException(TextCipher.decodeString(""), new Object[] {
                    exception.getMessage()
                });
            }
        }
        BlockBase placed;
        // The block type is compared by reference, and the error reports both the found and the
        // expected descriptions.
        if((placed = world.getBlock(x, y, z)) != blockType)
        {
            throw new FormattedException(Vector2Alias.decodeString(""), new Object[] {
                Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), placed.describe(), blockType.describe()
            });
        }
        if(data > -1)
        {
            int findData;
            // The stored data value is read only when a value from 0 to 15 was requested.
            if((findData = world.getData(x, y, z)) != data)
            {
                throw new FormattedException(TextCipher.decodeString(""), new Object[] {
                    Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), Integer.valueOf(findData), Integer.valueOf(data)
                });
            }
        }
        if(nbtSet)
        {
            TileEntityBase entity;
            // A tag was given, so a missing tile entity at the position counts as a failure.
            if((entity = world.getTileEntity(x, y, z)) == null)
            {
                throw new FormattedException(Vector2Alias.decodeString(""), new Object[] {
                    Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)
                });
            }
            // The live tile entity is written into a fresh tag, so extra keys it holds do not
            // affect the subset comparison.
            CompoundTag online = new CompoundTag();
            entity.writeToNbt(online);
            if(!statesEqual(nbtMatches, online))
            {
                throw new FormattedException(TextCipher.decodeString(""), new Object[] {
                    Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)
                });
            }
        }
        commandsender.sendMessage(new FormattedText(Vector2Alias.decodeString(""), new Object[] {
            Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)
        }));
    }

    // Every key of the expected tag must match; extra keys in the actual tag are ignored.
    public boolean statesEqual(NbtTag a, NbtTag b)
    {
        // Identical references match, and a null expected value matches anything, including a
        // missing key. A non-null expected value against a null actual value fails.
        if(a == b)
        {
            return true;
        }
        if(a == null)
        {
            return true;
        }
        if(b == null)
        {
            return false;
        }
        // Tags of different classes never match, even if their contents look alike.
        if(!a.getClass().equals(b.getClass()))
        {
            return false;
        }
        if(a instanceof CompoundTag)
        {
            CompoundTag expected = (CompoundTag)a;
            CompoundTag actual = (CompoundTag)b;
            for(Iterator<String> iterator = expected.getKeys().iterator(); iterator.hasNext();)
            {
                String s;
                // Recursion applies the subset rule at every depth: expected {a:{x:1}} matches
                // actual {a:{x:1,y:2},b:3}.
                if(!statesEqual(expected.get(s = iterator.next()), actual.get(s)))
                {
                    return false;
                }
            }

            return true;
        } else
        {
            // Any tag type other than a compound is compared with equals and must match exactly.
            return a.equals(b);
        }
    }

    @Override
    public List getListFor(TreeContainer commandsender, String args[])
    {
        // Completion is offered only while the fourth argument is being typed; null is returned
        // for every other position.
        if(args.length == 4)
        {
            return matchingPrefixes(args, BlockBase.SHAPE_FACTORY.getNames());
        } else
        {
            return null;
        }
    }
}
