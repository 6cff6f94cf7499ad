/*
 * A process-wide ValueSupplier whose single instance builds a FixedValueProvider over a new
 * ConfigFactory during class initialization.
 */
package cz.zalrazo.renamephotos;

public final class ConfigSingleton implements ValueSupplier {
    public static final ConfigSingleton INSTANCE = new ConfigSingleton();
    public final FixedValueProvider holder;

    public ConfigSingleton() {
        ConfigFactory factory = new ConfigFactory();
        holder = new FixedValueProvider(factory);
    }

    /**
     * Obtains the config without returning it.
     * */
    public static void preload() {
        INSTANCE.get();
    }

    @Override
    public final Object get() {
        // Returns the holder's value cast to ConfigData, so a value of any other type throws
        // ClassCastException.
        return (ConfigData) holder.value;
    }
}
