/*
 * Converts Externalizable objects to and from Base64 text. format writes an encoded class-name
 * string, then the object's external data, into a Java object stream. parse reads that name first
 * and refuses to resolve any class before it. It then checks that the named class is
 * Externalizable, instantiates it, and lets it read its own data. Failures surface as
 * IllegalArgumentException. One shared instance is created when the class loads.
 */
package app.graph.label;

import graph.io.KeyCache;
import app.graphml.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

class ValueSerializer extends app.graph.support.ValueSerializer {

	/**
	* Singleton factory method
	*/
	public static ValueSerializer getInstance() {
		return instance;
	}

	protected ValueSerializer() {
		// The Externalizable class is looked up once and cached in the static field for the base
		// constructor.
		super(externalizableClass == null ? (externalizableClass = loadClass("java.io.Externalizable")) : externalizableClass);
	}

	protected Object parse(String value) throws IllegalArgumentException {
		byte[] data = Base64.decode(value);
		ByteArrayInputStream baos = null;
		ObjectInputStream in = null;
		// A one-element array lets the anonymous stream subclass see a flag that changes after it
		// is created, since captured locals must be final.
		final boolean[] nameRead = {false};
		try {
			baos = new ByteArrayInputStream(data);
			in = new ObjectInputStream(baos) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Until the name is read, any class descriptor is rejected. The header may
					// therefore hold only a String, which needs no class resolution.
					if (!nameRead[0]) {
						throw new InvalidClassException(desc.getName(), "unexpected class in value header");
					}
					return super.resolveClass(desc);
				}

				protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					if (!nameRead[0]) {
						throw new InvalidClassException("unexpected proxy class in value header");
					}
					return super.resolveProxyClass(interfaces);
				}
			};
			String name = (String)in.readObject();
			nameRead[0] = true;
			try {
				String className = decodeClassName(name);
				// Passing false keeps static initializers from running before the Externalizable
				// check.
				Class cls = Class.forName(className, false, ValueSerializer.class.getClassLoader());
				if (!Externalizable.class.isAssignableFrom(cls)) {
					throw new InvalidClassException(className, "not Externalizable");
				}
				// This needs an accessible no-argument constructor. Otherwise the catches below
				// produce InvalidClassException, an IOException, which ends as
				// IllegalArgumentException.
				Externalizable obj = (Externalizable)cls.newInstance();
				obj.readExternal(in);
				return obj;
			} catch (InstantiationException e) {
				throw new InvalidClassException(e.getMessage());
			} catch (IllegalAccessException e) {
				throw new InvalidClassException(e.getMessage());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("unable to parse Externalizable value");
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("unable to parse Externalizable value");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				// ignore it
			}
			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				// ignore it
			}
		}		
	}

	protected String format(Object obj) throws IllegalArgumentException {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream out = null;
		try {
			baos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(baos);
			// The name goes first because parse reads it before it allows class resolution.
			out.writeObject(encodeClassName(obj.getClass().getName()));
			if (!(obj instanceof Externalizable)) {
				throw new IllegalArgumentException("Object must be Externalizable");
			}
			((Externalizable)obj).writeExternal(out);
			// Flushed before toByteArray so buffered block data is included in the encoded bytes.
			out.flush();
			return Base64.encode(baos.toByteArray());
		} catch (IOException e) {
			throw new IllegalArgumentException("Unable to write Externalizable value");
		} finally {
			try {
				if (out != null) {
					out.close();
					baos.close();
				}
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (IOException e) {}
		}		
	}
	
	static String decodeClassName(String className) {
		return  KeyCache.decodeString(className);
	}
	
	static String encodeClassName(String className) {
		return KeyCache.encodeString(className);
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	// no instantiation outside of the class use getInstance instead
	private static final ValueSerializer instance = new ValueSerializer(); 
	static Class externalizableClass;

}
