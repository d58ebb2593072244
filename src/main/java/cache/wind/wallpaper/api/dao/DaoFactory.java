/*
 * Creates DAO implementations named in a classpath config.properties file. The key is the
 * interface's simple name, for example ImageDao, and its value is a fully qualified class built by
 * its no-argument constructor.
 */
package cache.wind.wallpaper.api.dao;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DaoFactory {

	private static DaoFactory instance = null;
	private static final Properties properties = new Properties();

	static {
		// If the resource is missing, load fails and the RuntimeException aborts class
		// initialisation, so later uses of DaoFactory fail too.
		InputStream is = null;
		try {
			is = DaoFactory.class.getResourceAsStream("/config.properties");
			properties.load(is);

		} catch (Exception ioex) {
			throw new RuntimeException(ioex);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioex) {
					// ignored
				}
			}
		}
	}

	private DaoFactory() {
	}

	public static DaoFactory getInstance() {
		synchronized ("LOCK") {
			if (instance == null) {
				instance = new DaoFactory();
			}
		}
		return instance;
	}

	public Object createDao(Class daoClass) {

		String daoClassName = daoClass.getSimpleName();
		String daoImplClassName = properties.getProperty(daoClassName);

		try {
			// A missing key gives a null name, so forName throws and the caller gets a
			// RuntimeException.
			Class<?> daoImplClass = Class.forName(daoImplClassName);
			return daoImplClass.newInstance();

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
