package com.google.crypto.tink.h;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class p extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<p, p.a> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile com.google.crypto.tink.shaded.protobuf.Parser<p> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final p DEFAULT_INSTANCE = new p();
    private com.google.crypto.tink.proto.HmacParams params_;
    public int version_;
    public com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;

    static {
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(p.class, DEFAULT_INSTANCE);
    }

    private p() {
    }

    public final com.google.crypto.tink.proto.HmacParams a() {
        com.google.crypto.tink.proto.HmacParams params = params_;
        return params == null ? com.google.crypto.tink.proto.HmacParams.getDefaultInstance() : params;
    }

    public static p a(
            com.google.crypto.tink.shaded.protobuf.ByteString data,
            com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static p.a b() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Answers the protobuf runtime's requests for instances, builders, schema info and the parser.
    @Override
    protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new p();
            case NEW_BUILDER:
                return new p.a((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[] {"version_", "params_", "keyValue_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003\n", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.crypto.tink.shaded.protobuf.Parser<p> parser = PARSER;
                if (parser == null) {
                    synchronized (p.class) {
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

    public static final class a extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<p, p.a>
            implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        public final p.a a(int value) {
            copyOnWrite();
            instance.version_ = value;
            return this;
        }

        public final p.a a(com.google.crypto.tink.proto.HmacParams value) {
            copyOnWrite();
            value.getClass();
            instance.params_ = value;
            return this;
        }

        public final p.a a(com.google.crypto.tink.shaded.protobuf.ByteString value) {
            copyOnWrite();
            value.getClass();
            instance.keyValue_ = value;
            return this;
        }

        a(byte unused) {
            this();
        }

        private a() {
            super(p.DEFAULT_INSTANCE);
        }
    }
}
