package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import java.util.List;

// Generated protocol buffer classes for zalnolio_b2b_message.proto.
public final class CChelperB2BProtocol {
    private CChelperB2BProtocol() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable;

    static {
        String[] nameArray = {
                "\n\u001A" + "zalnolio_b2b_message.proto\u0012 com.zalnolio.cchelper.b2b.protos\u001A\u001F" + "cutecomm_b2b_message_data.proto\u001A\u001C" + "cutecomm_file_transfer.proto\"\u00E1\u000E\n\u000E" + "SignalProtocol\u0012\f\n\u0004" + "type\u0018\u0001 \u0002(\u0005\u0012\u000F\n\u0007" + "version\u0018\u0002 \u0002(\u0005\u0012\u0017\n\u000B" + "data_length\u0018\u0003 \u0001(\u0005:\u0002-1\u0012\u0013\n\u000B" + "data_string\u0018\u0004 \u0001(\t\u0012\u0012\n\n" + "data_bytes\u0018\u0005 \u0001(\f\u0012\u0010\n\b" + "data_int\u0018\u0006 \u0001(\u0005\u0012<\n\u0007" + "graphic\u0018\u0007 \u0001(\u000B2+.com.cutecomm.cchelper.b2b.protos.DsGraphic\u0012G\n\u000E" + "provider_login\u0018\b \u0001(\u000B2/.com.cutecomm.cchelper.b2b.protos.ProviderLogin\u0012V\n\u0016" + "pr",
                "ovider_login_respond\u0018\t \u0001(\u000B26.com.zalnolio.cchelper.b2b.protos.ProviderLoginRespond\u0012?\n\n" + "user_login\u0018\n" + " \u0001(\u000B2+.com.cutecomm.cchelper.b2b.protos.UserLogin\u0012N\n\u0012" + "user_login_respond\u0018\u000B" + " \u0001(\u000B22.com.zalnolio.cchelper.b2b.protos.UserLoginRespond\u0012C\n\f" + "user_request\u0018\f" + " \u0001(\u000B2-.com.cutecomm.cchelper.b2b.protos.UserRequest\u0012I\n\u000F" + "request_success\u0018\r" + " \u0001(\u000B20.com.cutecomm.cchelper.b2b.protos.RequestSuccess\u00122\n\u0003" + "rsa\u0018\u000E" + " \u0001(\u000B2%.com.cutecomm.",
                "cchelper.b2b.protos.RSA\u0012J\n\n" + "ds_request\u0018\u000F" + " \u0001(\u000B26.com.cutecomm.cchelper.b2b.protos.DesktopSharedRequest\u0012\r\n\u0005" + "ports\u0018\u0010" + " \u0003(\u0005\u0012C\n\f" + "desktop_info\u0018\u0011" + " \u0001(\u000B2-.com.zalnolio.cchelper.b2b.protos.DesktopInfo\u0012@\n\r" + "desktop_event\u0018\u0012" + " \u0001(\u000B2).com.cutecomm.cchelper.b2b.protos.DsEvent\u0012=\n\t" + "providers\u0018\u0013" + " \u0003(\u000B2*.com.cutecomm.cchelper.b2b.protos.Provider\u0012A\n\u000B" + "system_info\u0018\u0014" + " \u0001(\u000B2,.com.zalnolio.cchelper.b2b.protos.SystemInfo\u0012C\n\f" + "network_info\u0018\u0015" + " \u0001(",
                "\u000B2-.com.cutecomm.cchelper.b2b.protos.NetworkInfo\u0012I\n\u000F" + "switch_provider\u0018\u0016" + " \u0001(\u000B20.com.cutecomm.cchelper.b2b.protos.SwitchProvider\u0012G\n\u000E" + "session_server\u0018\u0017" + " \u0001(\u000B2/.com.cutecomm.cchelper.b2b.protos.SessionServer\u00125\n\u0005" + "files\u0018\u0018" + " \u0003(\u000B2&.com.cutecomm.cchelper.b2b.protos.File\u0012C\n\f" + "file_content\u0018\u0019" + " \u0001(\u000B2-.com.cutecomm.cchelper.b2b.protos.FileContent\u0012P\n\u0013" + "file_transfer_login\u0018\u001A" + " \u0001(\u000B23.com.zalnolio.cchelper.b2b.protos.FileTransferLog",
                "in\u0012]\n\u001A" + "file_transfer_login_return\u0018\u001B" + " \u0001(\u000B29.com.cutecomm.cchelper.b2b.protos.FileTransferLoginReturn\u0012N\n\u0012" + "file_transfer_data\u0018\u001C" + " \u0001(\u000B22.com.cutecomm.cchelper.b2b.protos.FileTransferData\u0012L\n\u0011" + "file_send_request\u0018\u001D" + " \u0001(\u000B21.com.cutecomm.cchelper.b2b.protos.FileSendRequest\u0012L\n\u0011" + "file_send_respond\u0018\u001E" + " \u0001(\u000B21.com.cutecomm.cchelper.b2b.protos.FileSendRespond\u0012R\n\u0014" + "file_transfer_notify\u0018\u001F" + " \u0001(\u000B24.com.zalnolio.cchelper.b2b.protos.F",
                "ileTransferNotifyB7\n" + " com.zalnolio.cchelper.b2b.protosB\u0013CChelperB2BProtocol"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                CChelperB2BProtocol.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(nameArray, new Descriptors.FileDescriptor[]{CChelperB2BProtocolData.getDescriptor(), CChelperFileTransferProtocol.getDescriptor()}, assigner);

        internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor, new String[]{"Type", "Version", "DataLength", "DataString", "DataBytes", "DataInt", "Graphic", "ProviderLogin", "ProviderLoginRespond", "UserLogin", "UserLoginRespond", "UserRequest", "RequestSuccess", "Rsa", "DsRequest", "Ports", "DesktopInfo", "DesktopEvent", "Providers", "SystemInfo", "NetworkInfo", "SwitchProvider", "SessionServer", "Files", "FileContent", "FileTransferLogin", "FileTransferLoginReturn", "FileTransferData", "FileSendRequest", "FileSendRespond", "FileTransferNotify"});
        CChelperB2BProtocolData.getDescriptor();
        CChelperFileTransferProtocol.getDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class SignalProtocol extends GeneratedMessage implements SignalProtocolOrBuilder {
        public static final int GRAPHIC_FIELD_NUMBER = 7;
        public static final int FILE_TRANSFER_DATA_FIELD_NUMBER = 28;
        public static final int PROVIDERS_FIELD_NUMBER = 19;
        public static final int RSA_FIELD_NUMBER = 14;
        public static final int SESSION_SERVER_FIELD_NUMBER = 23;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int NETWORK_INFO_FIELD_NUMBER = 21;
        public static final int FILE_SEND_RESPOND_FIELD_NUMBER = 30;
        public static final int USER_LOGIN_FIELD_NUMBER = 10;
        public static final int DESKTOP_INFO_FIELD_NUMBER = 17;
        public static final int FILES_FIELD_NUMBER = 24;
        public static final int USER_REQUEST_FIELD_NUMBER = 12;
        public static final int REQUEST_SUCCESS_FIELD_NUMBER = 13;
        public static final int FILE_TRANSFER_NOTIFY_FIELD_NUMBER = 31;
        public static final int DATA_BYTES_FIELD_NUMBER = 5;
        public static final int DATA_LENGTH_FIELD_NUMBER = 3;
        public static final int SWITCH_PROVIDER_FIELD_NUMBER = 22;
        public static final int FILE_SEND_REQUEST_FIELD_NUMBER = 29;
        public static final int SYSTEM_INFO_FIELD_NUMBER = 20;
        public static final int DS_REQUEST_FIELD_NUMBER = 15;
        public static final int DESKTOP_EVENT_FIELD_NUMBER = 18;
        public static final int USER_LOGIN_RESPOND_FIELD_NUMBER = 11;
        public static final int DATA_STRING_FIELD_NUMBER = 4;
        public static final int PROVIDER_LOGIN_FIELD_NUMBER = 8;
        public static final int FILE_CONTENT_FIELD_NUMBER = 25;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static final int DATA_INT_FIELD_NUMBER = 6;
        public static final int FILE_TRANSFER_LOGIN_FIELD_NUMBER = 26;
        public static final int PROVIDER_LOGIN_RESPOND_FIELD_NUMBER = 9;
        public static final int PORTS_FIELD_NUMBER = 16;
        public static final int FILE_TRANSFER_LOGIN_RETURN_FIELD_NUMBER = 27;
        private static final long serialVersionUID = 0L;
        public static Parser<SignalProtocol> PARSER = new AbstractParser<SignalProtocol>() {
            @Override
            public SignalProtocol parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                return new SignalProtocol(stream, lite);
            }
        };
        private static final SignalProtocol defaultInstance = new SignalProtocol(true);
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private int type_;
        private int version_;
        private int dataLength_;
        private Object dataString_;
        private ByteString dataBytes_;
        private int dataInt_;
        private CChelperB2BProtocolData.DsGraphic graphic_;
        private CChelperB2BProtocolData.ProviderLogin providerLogin_;
        private CChelperB2BProtocolData.ProviderLoginRespond providerLoginRespond_;
        private CChelperB2BProtocolData.UserLogin userLogin_;
        private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_;
        private CChelperB2BProtocolData.UserRequest userRequest_;
        private CChelperB2BProtocolData.RequestSuccess requestSuccess_;
        private CChelperB2BProtocolData.RSA rsa_;
        private CChelperB2BProtocolData.DesktopSharedRequest dsRequest_;
        private List<Integer> ports_;
        private CChelperB2BProtocolData.DesktopInfo desktopInfo_;
        private CChelperB2BProtocolData.DsEvent desktopEvent_;
        private List<CChelperB2BProtocolData.Provider> providers_;
        private CChelperB2BProtocolData.SystemInfo systemInfo_;
        private CChelperB2BProtocolData.NetworkInfo networkInfo_;
        private CChelperB2BProtocolData.SwitchProvider switchProvider_;
        private CChelperB2BProtocolData.SessionServer sessionServer_;
        private List<CChelperB2BProtocolData.File> files_;
        private CChelperB2BProtocolData.FileContent fileContent_;
        private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_;
        private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_;
        private CChelperFileTransferProtocol.FileTransferData fileTransferData_;
        private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_;
        private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_;
        private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        static {
            defaultInstance.initFields();
        }

        private SignalProtocol(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private SignalProtocol(boolean noInit) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static SignalProtocol getDefaultInstance() {
            return defaultInstance;
        }

        public SignalProtocol getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }
    }

}
