/*
 * Sets up JDK logging and keeps the single plugin instance for static access. The no-argument
 * constructor loads logging settings from a file, then logs through the configured logger. Either
 * constructor stores the new instance in _plugin, which getPlugin and info read, so info works
 * only after a constructor has run.
 */
package net.zenvira.editor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ZenviraPlugin extends AbstractUIPlugin {

	private static final Logger LOGGER = Logger.getLogger(ZenviraPlugin.class
			.getName());

	private static ZenviraPlugin _plugin;

	public ZenviraPlugin() {
		// read the logging properties before the logger is used
		System.out.println("Generating Plugin!");
		LogManager man = LogManager.getLogManager();
		FileInputStream in = null;
		try {
			System.out.println("LogManager = " + man.toString());
			in = new FileInputStream("./log/logging.properties");
			man.readConfiguration(in);
		}
		catch (FileNotFoundException ex) {
			System.out.println("File 'logging.properties' not found!");
		}
		catch (IOException ex) {
			System.out.println("IO exception while loading file 'logging.properties'!");
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException ex) {
				}
			}
		}
		// exiting logs at FINER, so it appears only if the loaded configuration enables that
		// level.
		LOGGER.exiting("ZenviraPlugin", "ZenviraPlugin");
		LOGGER.info("Logging with JDK!");

		_plugin = this;
	}
	
	/**
	 * Use the default constructor to allow for logging init.
	 * @param descriptor the plugin descriptor
	 * @deprecated
	 */
	public ZenviraPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		System.out.println("Generating Plugin (deprecated)!");
		_plugin = this;
	}

	public static ZenviraPlugin getPlugin() {
		return _plugin;
	}

	public static void info(String message) {
		IStatus status = new Status(IStatus.INFO, _plugin.getClass().getName(),
				0, message, null);
		_plugin.getLog().log(status);
	}
}
