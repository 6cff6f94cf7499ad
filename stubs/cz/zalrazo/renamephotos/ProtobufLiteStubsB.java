// Stand-in for protobuf-lite internals (compile-only).
package cz.zalrazo.renamephotos;

abstract class LiteMessage {
    static void registerDefault(Class messageClass, LiteMessage defaultInstance) {
    }

    protected abstract Object dynamicMethod(int i);
}

interface MessageList {
}

class MessageArrayList implements MessageList {
    static final MessageArrayList EMPTY = null;
}

interface MessageParser {
}

class DefaultParser implements MessageParser {
    final int kind;

    DefaultParser(int kind) {
        this.kind = kind;
    }
}

class MessageDataBuilder {
    final MessageData defaultInstance;

    MessageDataBuilder(MessageData defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

class MessageLayout {
    final LiteMessage defaultInstance;
    final String info;
    final Object[] objects;

    MessageLayout(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

class MethodSwitch {
    static int[] ordinals;
}

class MessageBuilder {
    Object instance;

    void copyOnWrite() {
    }

    Object build() {
        // Returns null, while GeneratedMessageLite.Builder.build returns the built message.
        return null;
    }
}

class ProtoBuilder {
    Object instance;

    void ensureMutable() {
    }

    Object build() {
        return null;
    }
}

class SettingsProto {
    static MessageBuilder newBuilder() {
        return null;
    }

    static void setValue(SettingsProto settingsProto, String value) {
    }
}

class MessageBase {
}

class ConfigStore extends MessageBase {
    String getValue() {
        return null;
    }
}

class BaseRequest {
    final MessageBase message;

    BaseRequest(MessageBase message) {
        this.message = message;
    }
}
