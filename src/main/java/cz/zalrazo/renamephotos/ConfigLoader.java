/*
 * A request wrapper whose message must be a ConfigStore, or getConfigValue fails its cast.
 */
package cz.zalrazo.renamephotos;

public final class ConfigLoader extends BaseRequest {

    public ConfigLoader(MessageBase consuming) {
        super(consuming);
    }

    public final String getConfigValue() {
        return ((ConfigStore)message).getValue();
    }
}
