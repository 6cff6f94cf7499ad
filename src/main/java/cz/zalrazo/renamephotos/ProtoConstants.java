/*
 * Builds one SettingsProto when the class loads, so every use of settings shares that single
 * prebuilt message.
 */
package cz.zalrazo.renamephotos;

public final class ProtoConstants {
    // Message with its value set to "E".
    public static final SettingsProto settings;

    static {
        MessageBuilder builder = SettingsProto.newBuilder();
        builder.copyOnWrite();
        SettingsProto.setValue((SettingsProto) builder.instance, "E");
        settings = (SettingsProto) builder.build();
    }
}
