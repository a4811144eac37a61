/*
 * Sets up a headless MicroEmulator device once. Each test class, and with it the game classes it
 * uses, is loaded through one shared MIDlet class loader. Because that loader is reused, game
 * statics persist from one test class to the next. shown and hide poll the current Displayable,
 * since a setCurrent call takes effect later on the event thread.
 */
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.log.Logger;

/**
 * Runs a test class as the emulator runs the game: on a headless 240x320 device, with the class
 * loaded through MicroEmulator's MIDlet class loader so that resources and fonts work.
 */
public class EmulatorRunner extends BlockJUnit4ClassRunner {
    /**
     * Built once and reused, so all test classes in a run share one copy of every game class and
     * its statics.
     */
    private static MIDletClassLoader loader;

    public EmulatorRunner(Class<?> test) throws Exception {
        // JUnit runs the copy of the test class from the emulator loader, not the one it was
        // given.
        super(load(test));
    }

    /**
     * Synchronized so that runners built at the same time cannot both set up the emulator.
     */
    private static synchronized Class<?> load(Class<?> test) throws Exception {
        if (loader == null) {
            Logger.setLocationEnabled(false);
            // A headless context: a display component with no window, J2SE input, display and
            // fonts, resources from the test classpath, and every platform request refused.
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent component = new NoUiDisplayComponent();
                private final InputMethod input = new J2SEInputMethod();
                private final DeviceDisplay display = new J2SEDeviceDisplay(this);
                private final FontManager fonts = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() {
                    return component;
                }

                public InputMethod getDeviceInputMethod() {
                    return input;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return display;
                }

                public FontManager getDeviceFontManager() {
                    return fonts;
                }

                public InputStream getResourceAsStream(String name) {
                    return EmulatorRunner.class.getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    return false;
                }
            };
            // Sizes the device to 240x320, starting from MicroEmulator's default device
            // description.
            new Common(context).initParams(new ArrayList<String>(Arrays.asList("--resizableDevice", "240", "320")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
            loader = new MIDletClassLoader(EmulatorRunner.class.getClassLoader()) {
                protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // JUnit, Hamcrest and emulator classes come from the parent loader. That keeps
                    // annotations, assertion errors and emulator state as the same classes the
                    // runner itself uses.
                    if (name.startsWith("org.junit.") || name.startsWith("org.hamcrest.") || name.startsWith("org.microemu.")) {
                        return getParent().loadClass(name);
                    }
                    return super.loadClass(name, resolve);
                }
            };
            // This is the directory of the test classes. The main classes are read from its
            // sibling directory named classes, which is added first, so a class found in both
            // comes from there.
            File tests = new File(EmulatorRunner.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            loader.addURL(new File(tests.getParentFile(), "classes").toURI().toURL());
            loader.addURL(tests.toURI().toURL());
            // MIDlet resource reads go through the same loader.
            MIDletResourceLoader.classLoader = loader;
        }
        return loader.loadClass(test.getName());
    }

    /** Display.setCurrent takes effect on the event thread: waits up to two seconds for a screen of the type. */
    public static Displayable shown(MIDlet midlet, Class<?> type) throws InterruptedException {
        // 40 polls of 50 ms make up the two seconds. Whatever is current is returned, even if it
        // never became that type.
        for (int i = 0; i < 40 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) {
            Thread.sleep(50);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    /** A shown GameScreen ticks the shared game on its timer until it is hidden: a test that shows one hides it before it ends. */
    public static void hide(MIDlet midlet) throws InterruptedException {
        Form idle = new Form("");
        Display.getDisplay(midlet).setCurrent(idle);
        for (int i = 0; i < 40 && Display.getDisplay(midlet).getCurrent() != idle; i++) {
            Thread.sleep(50);
        }
    }
}
