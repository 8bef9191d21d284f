/*
 * Builds objects from XML by reflection. An element is parsed with Slick's XMLParser, and its tag
 * name picks a class, which is instantiated if no target is given. Each attribute is applied
 * through a one-argument method or a primitive or String field. Each child element is built
 * recursively and handed to the parent's one-argument method named by addMethodName. The
 * registered classes, package prefix, processed names and add-method name are shared by every
 * later load, so set them up before loading.
 */
package unnamed;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.xml.SlickXMLException;
import org.newdawn.slick.util.xml.XMLElement;
import org.newdawn.slick.util.xml.XMLElementList;
import org.newdawn.slick.util.xml.XMLParser;

public final class ReflectiveObjectLoader
{
	/**
	 * Maps a tag name to a class; it is checked before the package-prefix lookup, and a later put
	 * for the same name replaces the earlier one.
	 */
	private HashMap registeredClasses = new HashMap();
	private String packagePrefix;
	/**
	 * Elements whose tag appears here are skipped along with their attributes and children;
	 * duplicates are harmless because only contains is used.
	 */
	private ArrayList processedNames = new ArrayList();
	private String addMethodName = "add";

	public void markProcessed(String name)
	{
		this.processedNames.add(name);
	}

	/**
	 * Opens the named resource through ResourceLocator3 and fills the supplied target rather than
	 * creating a new object.
	 */
	public Object populateFromName(String name, Object target) throws WrappedProtocolException
	{
		return this.populateFromStream(name, ResourceLocator3.openStream(name), target);
	}

	/**
	 * Matches names case-insensitively against fields declared on this class only, not inherited
	 * ones, and accepts only primitive or String types; the first such match is returned.
	 */
	private Field findSettableField(Class clazz, String name)
	{
		Field[] fields = clazz.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i)
		{
			if (fields[i].getName().equalsIgnoreCase(name))
			{
				if (fields[i].getType().isPrimitive())
				{
					return fields[i];
				}

				if (fields[i].getType() == String.class)
				{
					return fields[i];
				}
			}
		}

		return null;
	}

	public ReflectiveObjectLoader(String prefix)
	{
		this.packagePrefix = prefix;
	}

	/**
	 * The parameter must accept argType, so a method taking Object takes any child; when several
	 * match, the first in getDeclaredMethods order wins, and that order is not specified.
	 */
	private Method findSetterMethod(Class clazz, String name, Class argType)
	{
		Method[] methods = clazz.getDeclaredMethods();

		for (int i = 0; i < methods.length; ++i)
		{
			Method method;

			if (methods[i].getName().equalsIgnoreCase(name) && (method = methods[i]).getParameterTypes().length == 1 && method.getParameterTypes()[0].isAssignableFrom(argType))
			{
				return method;
			}
		}

		return null;
	}

	private Object readNode(XMLElement element) throws WrappedProtocolException
	{
		// A null target makes populateFromNode resolve the class from the element's own tag name.
		return this.populateFromNode(element, (Object)null);
	}

	private void setFieldValue(Field field, Object target, Object value) throws WrappedProtocolException
	{
		try
		{
			// Access is opened so private fields can be set, and the finally block closes it again
			// on both success and failure.
			field.setAccessible(true);
			field.set(target, value);
		}
		catch (IllegalArgumentException e)
		{
			throw new WrappedProtocolException(Explosion.decryptString("") + field + AbstractPool.decodeString(""), e);
		}
		catch (IllegalAccessException e)
		{
			throw new WrappedProtocolException(Explosion.decryptString("") + field + AbstractPool.decodeString(""), e);
		}
		finally
		{
			field.setAccessible(false);
		}
	}

	private Class loadClass(String name)
	{
		Class clazz;

		// A registered class takes precedence; otherwise Class.forName is tried, and if there is
		// no prefix or no such class, null results.
		if ((clazz = (Class)this.registeredClasses.get(name)) != null)
		{
			return clazz;
		}
		else if (this.packagePrefix != null)
		{
			try
			{
				return Class.forName(this.packagePrefix + Explosion.decryptString("") + name);
			}
			catch (ClassNotFoundException e)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public Object loadFromStream(String name, InputStream stream) throws WrappedProtocolException
	{
		return this.readNode(this.parseElement(name, stream));
	}

	private XMLElement parseElement(String name, InputStream stream) throws WrappedProtocolException
	{
		try
		{
			return new XMLParser().parse(name, stream);
		}
		catch (SlickXMLException e)
		{
			// Parse failures are rethrown as the loader's own checked exception, keeping the
			// parser's message.
			throw new WrappedProtocolException(e.getMessage(), e);
		}
	}

	public void registerClass(String name, Class clazz)
	{
		this.registeredClasses.put(name, clazz);
	}

	private Object convertValue(String text, Class type) throws WrappedProtocolException
	{
		if (type == String.class)
		{
			return text;
		}
		else
		{
			try
			{
				// Calls the wrapper type's String constructor: for an int, "42" becomes new
				// Integer("42"), while "abc" throws and is wrapped; a boolean never fails, and
				// "yes" gives false.
				return (type = this.wrapPrimitiveClass(type)).getConstructor(new Class[] {String.class}).newInstance(new Object[] {text});
			}
			catch (Exception e)
			{
				throw new WrappedProtocolException(AbstractPool.decodeString("") + text + Explosion.decryptString("") + type, e);
			}
		}
	}

	/**
	 * Only int, double, float, boolean and long are handled; any other type throws, which
	 * convertValue catches and wraps.
	 */
	private Class wrapPrimitiveClass(Class type)
	{
		if (type == Integer.TYPE)
		{
			return Integer.class;
		}

		if (type == Double.TYPE)
		{
			return Double.class;
		}

		if (type == Float.TYPE)
		{
			return Float.class;
		}

		if (type == Boolean.TYPE)
		{
			return Boolean.class;
		}

		if (type == Long.TYPE)
		{
			return Long.class;
		}

		throw new RuntimeException(AbstractPool.decodeString("") + type);
	}

	public Object populateFromStream(String name, InputStream stream, Object target) throws WrappedProtocolException
	{
		return this.populateFromNode(this.parseElement(name, stream), target);
	}

	public ReflectiveObjectLoader() {}

	private Object populateFromNode(XMLElement element, Object target) throws WrappedProtocolException
	{
		String tagName = element.getName();

		// Returning null makes the parent's child loop ignore this element.
		if (this.processedNames.contains(tagName))
		{
			return null;
		}
		else
		{
			Class clazz;

			// With a supplied target, its runtime class is used and the tag name is not looked up.
			if (target == null)
			{
				clazz = this.loadClass(tagName);
			}
			else
			{
				clazz = target.getClass();
			}

			if (clazz == null)
			{
				throw new WrappedProtocolException(Explosion.decryptString("") + tagName + AbstractPool.decodeString(""));
			}
			else
			{
				try
				{
					Method method;

					if (target == null)
					{
						// Requires an accessible no-argument constructor; otherwise the exceptions
						// caught below are raised.
						target = clazz.newInstance();

						// getMethod finds only public methods, inherited ones included, unlike the
						// declared-only lookups used for attributes and children; these two calls
						// happen only for freshly created objects.
						if ((method = this.getMethodOrNull(clazz, Explosion.decryptString(""), new Class[] {String.class})) != null)
						{
							this.invokeMethod(method, target, new Object[] {tagName});
						}

						if ((method = this.getMethodOrNull(clazz, AbstractPool.decodeString(""), new Class[] {String.class})) != null)
						{
							this.invokeMethod(method, target, new Object[] {element.getContent()});
						}
					}

					String[] attributeNames = element.getAttributeNames();

					int i;

					for (i = 0; i < attributeNames.length; ++i)
					{
						Method attributeSetter;

						// The setter's name is a decoded string followed by the attribute name,
						// matched case-insensitively; the setter's parameter type drives
						// conversion.
						if ((attributeSetter = this.findMethodByName(clazz, Explosion.decryptString("") + attributeNames[i])) == null)
						{
							Field field;

							if ((field = this.findSettableField(clazz, attributeNames[i])) != null)
							{
								this.setFieldValue(field, target, this.convertValue(element.getAttribute(attributeNames[i]), field.getType()));
							}
							else
							{
								// An attribute with neither a setter nor a usable field is only
								// logged, and loading continues.
								Log.error(AbstractPool.decodeString("") + clazz + Explosion.decryptString("") + attributeNames[i]);
							}
						}
						else
						{
							Object value = this.convertValue(element.getAttribute(attributeNames[i]), attributeSetter.getParameterTypes()[0]);
							this.invokeMethod(attributeSetter, target, new Object[] {value});
						}
					}

					XMLElementList children = element.getChildren();

					for (i = 0; i < children.size(); ++i)
					{
						Object child;

						if ((child = this.readNode(children.get(i))) != null)
						{
							// The add method is chosen by the child's runtime class, so a child
							// that no add method accepts is logged and dropped.
							if ((method = this.findSetterMethod(clazz, this.addMethodName, child.getClass())) == null)
							{
								Log.error(AbstractPool.decodeString("") + child + Explosion.decryptString("") + clazz);
							}
							else
							{
								this.invokeMethod(method, target, new Object[] {child});
							}
						}
					}

					return target;
				}
				catch (InstantiationException e)
				{
					throw new WrappedProtocolException(AbstractPool.decodeString("") + clazz + Explosion.decryptString("") + tagName + AbstractPool.decodeString(""), e);
				}
				catch (IllegalAccessException e)
				{
					throw new WrappedProtocolException(Explosion.decryptString("") + clazz + AbstractPool.decodeString("") + tagName + Explosion.decryptString(""), e);
				}
			}
		}
	}

	/**
	 * Any single-parameter declared method matches regardless of type, so a parameter that
	 * convertValue cannot build makes the attribute fail.
	 */
	private Method findMethodByName(Class clazz, String name)
	{
		Method[] methods = clazz.getDeclaredMethods();

		for (int i = 0; i < methods.length; ++i)
		{
			Method method;

			if (methods[i].getName().equalsIgnoreCase(name) && (method = methods[i]).getParameterTypes().length == 1)
			{
				return method;
			}
		}

		return null;
	}

	public void setPackagePrefix(String prefix)
	{
		this.packagePrefix = prefix;
	}

	public static String decodeString(String encoded)
	{
		return decryptString(encoded);
	}

	/**
	 * Decodes a string by XOR-ing its characters from the end with two alternating keys.
	 */
	public static String decryptString(String encoded)
	{
		int unusedKey = (3 ^ 5) << 4 ^ 1 << 1;
		int length = encoded.length();
		char[] chars = new char[length];
		int oddKey = 5 << 3 ^ 1;
		int evenKey = 5 << 4 ^ (2 << 2 ^ 3);
		// Walks from the last character backward, so the key depends on position from the end: for
		// length 3, indices 2 and 0 use evenKey and index 1 uses oddKey.
		int index = length - 1;

		while (index >= 0)
		{
			chars[index] = (char)(encoded.charAt(index) ^ evenKey);
			--index;

			// Stops here when the length is odd, once index 0 has taken evenKey.
			if (index < 0)
			{
				break;
			}

			chars[index] = (char)(encoded.charAt(index) ^ oddKey);
			--index;
		}

		return new String(chars);
	}

	/**
	 * Changes the method name used to attach child objects in later loads.
	 */
	public void setMethodName(String name)
	{
		this.addMethodName = name;
	}

	public Object loadByName(String name) throws WrappedProtocolException
	{
		return this.loadFromStream(name, ResourceLocator3.openStream(name));
	}

	private void invokeMethod(Method method, Object target, Object[] args) throws WrappedProtocolException
	{
		try
		{
			method.setAccessible(true);
			method.invoke(target, args);
		}
		catch (IllegalArgumentException e)
		{
			throw new WrappedProtocolException(AbstractPool.decodeString("") + method + Explosion.decryptString(""), e);
		}
		catch (IllegalAccessException e)
		{
			throw new WrappedProtocolException(AbstractPool.decodeString("") + method + Explosion.decryptString(""), e);
		}
		catch (InvocationTargetException e)
		{
			// Covers exceptions thrown inside the invoked method, which are wrapped like access
			// and argument failures.
			throw new WrappedProtocolException(AbstractPool.decodeString("") + method + Explosion.decryptString(""), e);
		}
		finally
		{
			method.setAccessible(false);
		}
	}

	private Method getMethodOrNull(Class clazz, String name, Class[] parameterTypes)
	{
		try
		{
			// Both a missing method and a security refusal give null, so callers treat the method
			// as optional.
			return clazz.getMethod(name, parameterTypes);
		}
		catch (SecurityException e)
		{
			return null;
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
	}
}
