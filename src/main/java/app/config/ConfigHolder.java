package app.config;

import org.koin.core.module.Module;
import app.zipline.ArrayCallback;

/** The view model module of the app (app.di2.ViewModelModule), as the start loads it. */
public final class ConfigHolder {

    /**
     * Built once, when the class is first loaded, and shared by every reader.
     */
    public static final Module config;

    static {
        // Builds the module by applying the declaration callback to a fresh instance.
        ArrayCallback callback = new ArrayCallback(4);
        Module module = new Module(false);
        callback.invoke(module);
        config = module;
    }
}
