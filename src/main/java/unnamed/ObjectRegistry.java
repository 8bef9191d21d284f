/*
 * A registry of AttributeModifierSet managers keyed by attribute, by name, and, for
 * RangedAttribute keys with an alternate name, by that name ignoring case. createEntry fills all
 * three maps. getByName tries the inherited name lookup before the alternate names. validEntries
 * gathers managers whose world stats are enabled when setDirty is called, while copyActiveEntries
 * rescans every entry into a new set.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ObjectRegistry extends AbstractRegistry
{
	private final Set validEntries;
	public final Map byId2;
	
	public final Collection copyActiveEntries()
	{
		final HashSet result = Sets.newHashSet();
		Iterator iterator;
		
		// One iterator serves both loop variables, and each entry's enabled state is read at this
		// moment.
		for (Iterator it = iterator = this.getAllEntries().iterator(); it.hasNext(); it = iterator) 
		{
			final EntityManager entry;
			
			if ((entry = (EntityManager) iterator.next()).getWorldStats().isEnabled()) 
			{
				result.add(entry);
			}
		}
		
		return result;
	}
	
	public final Set getValidEntries() 
	{
		return validEntries;
	}

	public final void setDirty(AttributeModifierSet entry)
	{
		if (entry.getWorldStats().isEnabled()) 
		{
			// Because this is a set, adding the same manager twice has no further effect.
			this.validEntries.add(entry);
		}
	}

	public EntityManager createEntry(Attribute key)
	{
		
		// A duplicate name is rejected before anything is stored, so a failed call leaves every
		// map unchanged.
		if (byName.containsKey(key.getName())) 
			throw new IllegalArgumentException(StreamToBuffer.decodeText(""));
				else 
				{
					AttributeModifierSet manager = new AttributeModifierSet(this, key);
					byName.put(key.getName(), manager);
		
		
					// A second key whose alternate name matches an earlier one in any letter case
					// replaces the earlier mapping.
					if (key instanceof RangedAttribute && ((RangedAttribute) key).getAlternateName() != null)
							{
								this.byId2.put(((RangedAttribute) key).getAlternateName(),manager);
							}
					
							byId.put(key, manager);
					return manager;
				}
	}
	
	public final AttributeModifierSet getByName(String name)
	{
		EntityManager entry;
		
		// When the inherited lookup returns null, the alternate names are tried, so "Foo" also
		// finds a manager registered under "foo".
		if ((entry = (EntityManager) super.getByName(name)) == null) 
		{
			entry = (EntityManager) this.byId2.get(name);
		}
		
		return (AttributeModifierSet) entry;
	}
	
	public final AttributeModifierSet getEntry(Attribute id)
	{
		return (AttributeModifierSet) super.getEntry(id);
	}
	
	private static final String EMPTY = "";

	public ObjectRegistry()
	{
		this.validEntries = Sets.newHashSet();
		this.byId2 = new java.util.TreeMap(String.CASE_INSENSITIVE_ORDER);
	}
}
