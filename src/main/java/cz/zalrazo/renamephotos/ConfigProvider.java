/*
 * Supplies a ConfigFlags object held inside a FixedValueProvider, and get() returns that
 * provider's value. INSTANCE is a shared object created when the class loads.
 */
package cz.zalrazo.renamephotos;

public final class ConfigProvider implements ValueSupplier {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public final FixedValueProvider provider;

    public static void warmUp() { // touches the shared instance so that it gets created.
        INSTANCE.get();
    }

    public ConfigProvider() {
        ConfigFlagsImpl flags = new ConfigFlagsImpl();

        provider = new FixedValueProvider(flags);
    }

    @Override
    public final Object get() {
        return (ConfigFlags) provider.value;
    }
}
