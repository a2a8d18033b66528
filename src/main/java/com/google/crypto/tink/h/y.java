package com.google.crypto.tink.h;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class y extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<y, y.a> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile com.google.crypto.tink.shaded.protobuf.Parser<y> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final y DEFAULT_INSTANCE = new y();
    private com.google.crypto.tink.proto.AesCtrParams params_;
    public int version_;
    public com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;

    static {
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(y.class, DEFAULT_INSTANCE);
    }

    private y() {
    }

    public final com.google.crypto.tink.proto.AesCtrParams a() {
        com.google.crypto.tink.proto.AesCtrParams keyParams = params_;
        return keyParams == null ? com.google.crypto.tink.proto.AesCtrParams.getDefaultInstance() : keyParams;
    }

    public static y a(
            com.google.crypto.tink.shaded.protobuf.ByteString data,
            com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static y.a b() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Answers the protobuf runtime's requests for instances, builders, schema info and the parser.
    @Override
    protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new y();
            case NEW_BUILDER:
                return new y.a((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[] {"version_", "params_", "keyValue_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003\n", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.crypto.tink.shaded.protobuf.Parser<y> parser = PARSER;
                if (parser == null) {
                    synchronized (y.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static y c() {
        return DEFAULT_INSTANCE;
    }

    public static final class a extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<y, y.a>
            implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        public final y.a a(int value) {
            copyOnWrite();
            instance.version_ = value;
            return this;
        }

        public final y.a a(com.google.crypto.tink.proto.AesCtrParams value) {
            copyOnWrite();
            value.getClass();
            instance.params_ = value;
            return this;
        }

        public final y.a a(com.google.crypto.tink.shaded.protobuf.ByteString value) {
            copyOnWrite();
            value.getClass();
            instance.keyValue_ = value;
            return this;
        }

        a(byte unused) {
            this();
        }

        private a() {
            super(y.DEFAULT_INSTANCE);
        }
    }
}
