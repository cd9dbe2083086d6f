package app.config;

import app.module.ModuleBuilder;
import app.zipline.ArrayCallback;

public final class ConfigHolder {

    /**
     * Built once, when the class is first loaded, and shared by every reader.
     */
    public static final ModuleBuilder config;

    static {
        // Builds the module by applying the declaration callback to a fresh instance.
        ArrayCallback callback = new ArrayCallback(4);
        ModuleBuilder module = new ModuleBuilder();
        callback.invoke(module);
        config = module;
    }
}
