/*
 * Lite message type with an entries list that starts as the empty-list constant. dynamicMethod
 * maps its 1-based method number through MethodSwitch.ordinals and returns the matching object: a
 * new instance, a builder, a layout description, the shared default instance, the lazily built
 * parser or a constant.
 */
package cz.zalrazo.renamephotos;

public final class MessageData extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final MessageData DEFAULT_INSTANCE;
    private MessageList entries = MessageArrayList.EMPTY;

    static {
        MessageData messageData = new MessageData();
        DEFAULT_INSTANCE = messageData;
        // The default instance is registered with LiteMessage as soon as the class loads.
        LiteMessage.registerDefault(MessageData.class, messageData);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // A number outside the ordinals array throws ArrayIndexOutOfBoundsException, and any
        // unmapped ordinal reaches UnsupportedOperationException.
        switch (MethodSwitch.ordinals[method - 1]) {
            case 1:
                return new MessageData();
            case 2:
                return new MessageDataBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER gives a fast path without the lock,
                // and the second read inside the lock stops two threads from each creating a
                // parser.
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (MessageData.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultParser(14);
                        PARSER = parser;
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
