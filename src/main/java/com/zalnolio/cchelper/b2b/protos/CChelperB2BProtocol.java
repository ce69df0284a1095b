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
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;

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
                "\n\u001A" + "zalnolio_b2b_message.proto\u0012 com.zalnolio.cchelper.b2b.protos\u001A\u001F" + "zalnolio_b2b_message_data.proto\u001A\u001C" + "zalnolio_file_transfer.proto\"\u00E1\u000E\n\u000E" + "SignalProtocol\u0012\f\n\u0004" + "type\u0018\u0001 \u0002(\u0005\u0012\u000F\n\u0007" + "version\u0018\u0002 \u0002(\u0005\u0012\u0017\n\u000B" + "data_length\u0018\u0003 \u0001(\u0005:\u0002-1\u0012\u0013\n\u000B" + "data_string\u0018\u0004 \u0001(\t\u0012\u0012\n\n" + "data_bytes\u0018\u0005 \u0001(\f\u0012\u0010\n\b" + "data_int\u0018\u0006 \u0001(\u0005\u0012<\n\u0007" + "graphic\u0018\u0007 \u0001(\u000B2+.com.zalnolio.cchelper.b2b.protos.DsGraphic\u0012G\n\u000E" + "provider_login\u0018\b \u0001(\u000B2/.com.zalnolio.cchelper.b2b.protos.ProviderLogin\u0012V\n\u0016" + "pr",
                "ovider_login_respond\u0018\t \u0001(\u000B26.com.zalnolio.cchelper.b2b.protos.ProviderLoginRespond\u0012?\n\n" + "user_login\u0018\n" + " \u0001(\u000B2+.com.zalnolio.cchelper.b2b.protos.UserLogin\u0012N\n\u0012" + "user_login_respond\u0018\u000B" + " \u0001(\u000B22.com.zalnolio.cchelper.b2b.protos.UserLoginRespond\u0012C\n\f" + "user_request\u0018\f" + " \u0001(\u000B2-.com.zalnolio.cchelper.b2b.protos.UserRequest\u0012I\n\u000F" + "request_success\u0018\r" + " \u0001(\u000B20.com.zalnolio.cchelper.b2b.protos.RequestSuccess\u00122\n\u0003" + "rsa\u0018\u000E" + " \u0001(\u000B2%.com.zalnolio.",
                "cchelper.b2b.protos.RSA\u0012J\n\n" + "ds_request\u0018\u000F" + " \u0001(\u000B26.com.zalnolio.cchelper.b2b.protos.DesktopSharedRequest\u0012\r\n\u0005" + "ports\u0018\u0010" + " \u0003(\u0005\u0012C\n\f" + "desktop_info\u0018\u0011" + " \u0001(\u000B2-.com.zalnolio.cchelper.b2b.protos.DesktopInfo\u0012@\n\r" + "desktop_event\u0018\u0012" + " \u0001(\u000B2).com.zalnolio.cchelper.b2b.protos.DsEvent\u0012=\n\t" + "providers\u0018\u0013" + " \u0003(\u000B2*.com.zalnolio.cchelper.b2b.protos.Provider\u0012A\n\u000B" + "system_info\u0018\u0014" + " \u0001(\u000B2,.com.zalnolio.cchelper.b2b.protos.SystemInfo\u0012C\n\f" + "network_info\u0018\u0015" + " \u0001(",
                "\u000B2-.com.zalnolio.cchelper.b2b.protos.NetworkInfo\u0012I\n\u000F" + "switch_provider\u0018\u0016" + " \u0001(\u000B20.com.zalnolio.cchelper.b2b.protos.SwitchProvider\u0012G\n\u000E" + "session_server\u0018\u0017" + " \u0001(\u000B2/.com.zalnolio.cchelper.b2b.protos.SessionServer\u00125\n\u0005" + "files\u0018\u0018" + " \u0003(\u000B2&.com.zalnolio.cchelper.b2b.protos.File\u0012C\n\f" + "file_content\u0018\u0019" + " \u0001(\u000B2-.com.zalnolio.cchelper.b2b.protos.FileContent\u0012P\n\u0013" + "file_transfer_login\u0018\u001A" + " \u0001(\u000B23.com.zalnolio.cchelper.b2b.protos.FileTransferLog",
                "in\u0012]\n\u001A" + "file_transfer_login_return\u0018\u001B" + " \u0001(\u000B29.com.zalnolio.cchelper.b2b.protos.FileTransferLoginReturn\u0012N\n\u0012" + "file_transfer_data\u0018\u001C" + " \u0001(\u000B22.com.zalnolio.cchelper.b2b.protos.FileTransferData\u0012L\n\u0011" + "file_send_request\u0018\u001D" + " \u0001(\u000B21.com.zalnolio.cchelper.b2b.protos.FileSendRequest\u0012L\n\u0011" + "file_send_respond\u0018\u001E" + " \u0001(\u000B21.com.zalnolio.cchelper.b2b.protos.FileSendRespond\u0012R\n\u0014" + "file_transfer_notify\u0018\u001F" + " \u0001(\u000B24.com.zalnolio.cchelper.b2b.protos.F",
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
    /**
     * Parses one message straight from the stream. A wire tag is (fieldNumber << 3) | wireType, so
     * tag 8 is field 1 as a varint, 34 is field 4 length-delimited, 128 is field 16 as a varint
     * and 250 is field 31 length-delimited.
     */
    private SignalProtocol(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Runs before the loop so that any field absent from the input keeps what initFields sets.
      initFields();
      // Marks which repeated lists this parse has already allocated. Its bits are separate from
      // bitField0_, so sharing 0x00008000 with desktopInfo_ causes no clash.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag yields 0 at the end of the input, which ends the loop below.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Switch order does not affect matching, so this default still only catches tags not
            // listed. A false return from parseUnknownField (an end-group tag) also stops parsing.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Presence bits follow field order: bit 0 is type, bit 1 version, and so on up to
              // bit 27 (0x08000000) for fileTransferNotify_. Only four bits of this int remain for
              // more optional fields.
              bitField0_ |= 0x00000001;
              type_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              dataLength_ = input.readInt32();
              break;
            }
            // The bytes are kept undecoded here; getDataString turns them into a String on first
            // use.
            case 34: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              dataString_ = bs;
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              dataBytes_ = input.readBytes();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              dataInt_ = input.readInt32();
              break;
            }
            case 58: {
              CChelperB2BProtocolData.DsGraphic.Builder subBuilder = null;
              // A sub-message seen a second time is merged onto the first instead of replacing it:
              // fields set in the later copy win, repeated fields append. The same pattern repeats
              // for every message case below.
              if (((bitField0_ & 0x00000040) == 0x00000040)) {
                subBuilder = graphic_.toBuilder();
              }
              graphic_ = input.readMessage(CChelperB2BProtocolData.DsGraphic.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(graphic_);
                // buildPartial is used so that missing required fields inside the sub-message do
                // not fail the merge.
                graphic_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000040;
              break;
            }
            case 66: {
              CChelperB2BProtocolData.ProviderLogin.Builder subBuilder = null;
              if (((bitField0_ & 0x00000080) == 0x00000080)) {
                subBuilder = providerLogin_.toBuilder();
              }
              providerLogin_ = input.readMessage(CChelperB2BProtocolData.ProviderLogin.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(providerLogin_);
                providerLogin_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000080;
              break;
            }
            case 74: {
              CChelperB2BProtocolData.ProviderLoginRespond.Builder subBuilder = null;
              if (((bitField0_ & 0x00000100) == 0x00000100)) {
                subBuilder = providerLoginRespond_.toBuilder();
              }
              providerLoginRespond_ = input.readMessage(CChelperB2BProtocolData.ProviderLoginRespond.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(providerLoginRespond_);
                providerLoginRespond_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000100;
              break;
            }
            case 82: {
              CChelperB2BProtocolData.UserLogin.Builder subBuilder = null;
              if (((bitField0_ & 0x00000200) == 0x00000200)) {
                subBuilder = userLogin_.toBuilder();
              }
              userLogin_ = input.readMessage(CChelperB2BProtocolData.UserLogin.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(userLogin_);
                userLogin_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000200;
              break;
            }
            case 90: {
              CChelperB2BProtocolData.UserLoginRespond.Builder subBuilder = null;
              if (((bitField0_ & 0x00000400) == 0x00000400)) {
                subBuilder = userLoginRespond_.toBuilder();
              }
              userLoginRespond_ = input.readMessage(CChelperB2BProtocolData.UserLoginRespond.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(userLoginRespond_);
                userLoginRespond_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000400;
              break;
            }
            case 98: {
              CChelperB2BProtocolData.UserRequest.Builder subBuilder = null;
              if (((bitField0_ & 0x00000800) == 0x00000800)) {
                subBuilder = userRequest_.toBuilder();
              }
              userRequest_ = input.readMessage(CChelperB2BProtocolData.UserRequest.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(userRequest_);
                userRequest_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000800;
              break;
            }
            case 106: {
              CChelperB2BProtocolData.RequestSuccess.Builder subBuilder = null;
              if (((bitField0_ & 0x00001000) == 0x00001000)) {
                subBuilder = requestSuccess_.toBuilder();
              }
              requestSuccess_ = input.readMessage(CChelperB2BProtocolData.RequestSuccess.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(requestSuccess_);
                requestSuccess_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00001000;
              break;
            }
            case 114: {
              CChelperB2BProtocolData.RSA.Builder subBuilder = null;
              if (((bitField0_ & 0x00002000) == 0x00002000)) {
                subBuilder = rsa_.toBuilder();
              }
              rsa_ = input.readMessage(CChelperB2BProtocolData.RSA.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(rsa_);
                rsa_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00002000;
              break;
            }
            case 122: {
              CChelperB2BProtocolData.DesktopSharedRequest.Builder subBuilder = null;
              if (((bitField0_ & 0x00004000) == 0x00004000)) {
                subBuilder = dsRequest_.toBuilder();
              }
              dsRequest_ = input.readMessage(CChelperB2BProtocolData.DesktopSharedRequest.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(dsRequest_);
                dsRequest_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00004000;
              break;
            }
            // Unpacked encoding: each port arrives as its own tag-128 varint and is appended.
            case 128: {
              if (!((mutable_bitField0_ & 0x00008000) == 0x00008000)) {
                ports_ = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00008000;
              }
              ports_.add(input.readInt32());
              break;
            }
            // Tags 128 and 130 both feed ports_, so a stream mixing packed and unpacked runs
            // yields one combined list in arrival order.
            case 130: {
              // packed encoding of the repeated ports field
              int length = input.readRawVarint32();
              // The limit stops the loop from reading past this run's length; popLimit restores
              // the outer limit afterwards.
              int limit = input.pushLimit(length);
              // The list is allocated only when the run holds bytes, so an empty packed run
              // (length 0) leaves ports_ untouched.
              if (!((mutable_bitField0_ & 0x00008000) == 0x00008000) && input.getBytesUntilLimit() > 0) {
                ports_ = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00008000;
              }
              while (input.getBytesUntilLimit() > 0) {
                ports_.add(input.readInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 138: {
              CChelperB2BProtocolData.DesktopInfo.Builder subBuilder = null;
              if (((bitField0_ & 0x00008000) == 0x00008000)) {
                subBuilder = desktopInfo_.toBuilder();
              }
              desktopInfo_ = input.readMessage(CChelperB2BProtocolData.DesktopInfo.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(desktopInfo_);
                desktopInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00008000;
              break;
            }
            case 146: {
              CChelperB2BProtocolData.DsEvent.Builder subBuilder = null;
              if (((bitField0_ & 0x00010000) == 0x00010000)) {
                subBuilder = desktopEvent_.toBuilder();
              }
              desktopEvent_ = input.readMessage(CChelperB2BProtocolData.DsEvent.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(desktopEvent_);
                desktopEvent_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00010000;
              break;
            }
            // Each tag-154 entry (field 19) adds one Provider; nothing here merges or dedupes
            // entries, so duplicates stay.
            case 154: {
              if (!((mutable_bitField0_ & 0x00040000) == 0x00040000)) {
                providers_ = new java.util.ArrayList<CChelperB2BProtocolData.Provider>();
                mutable_bitField0_ |= 0x00040000;
              }
              providers_.add(input.readMessage(CChelperB2BProtocolData.Provider.PARSER, extensionRegistry));
              break;
            }
            case 162: {
              CChelperB2BProtocolData.SystemInfo.Builder subBuilder = null;
              if (((bitField0_ & 0x00020000) == 0x00020000)) {
                subBuilder = systemInfo_.toBuilder();
              }
              systemInfo_ = input.readMessage(CChelperB2BProtocolData.SystemInfo.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(systemInfo_);
                systemInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00020000;
              break;
            }
            case 170: {
              CChelperB2BProtocolData.NetworkInfo.Builder subBuilder = null;
              if (((bitField0_ & 0x00040000) == 0x00040000)) {
                subBuilder = networkInfo_.toBuilder();
              }
              networkInfo_ = input.readMessage(CChelperB2BProtocolData.NetworkInfo.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(networkInfo_);
                networkInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00040000;
              break;
            }
            case 178: {
              CChelperB2BProtocolData.SwitchProvider.Builder subBuilder = null;
              if (((bitField0_ & 0x00080000) == 0x00080000)) {
                subBuilder = switchProvider_.toBuilder();
              }
              switchProvider_ = input.readMessage(CChelperB2BProtocolData.SwitchProvider.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(switchProvider_);
                switchProvider_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00080000;
              break;
            }
            case 186: {
              CChelperB2BProtocolData.SessionServer.Builder subBuilder = null;
              if (((bitField0_ & 0x00100000) == 0x00100000)) {
                subBuilder = sessionServer_.toBuilder();
              }
              sessionServer_ = input.readMessage(CChelperB2BProtocolData.SessionServer.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(sessionServer_);
                sessionServer_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00100000;
              break;
            }
            // Each tag-194 entry (field 24) adds one File to files_.
            case 194: {
              if (!((mutable_bitField0_ & 0x00800000) == 0x00800000)) {
                files_ = new java.util.ArrayList<CChelperB2BProtocolData.File>();
                mutable_bitField0_ |= 0x00800000;
              }
              files_.add(input.readMessage(CChelperB2BProtocolData.File.PARSER, extensionRegistry));
              break;
            }
            case 202: {
              CChelperB2BProtocolData.FileContent.Builder subBuilder = null;
              if (((bitField0_ & 0x00200000) == 0x00200000)) {
                subBuilder = fileContent_.toBuilder();
              }
              fileContent_ = input.readMessage(CChelperB2BProtocolData.FileContent.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileContent_);
                fileContent_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00200000;
              break;
            }
            case 210: {
              CChelperFileTransferProtocol.FileTransferLogin.Builder subBuilder = null;
              if (((bitField0_ & 0x00400000) == 0x00400000)) {
                subBuilder = fileTransferLogin_.toBuilder();
              }
              fileTransferLogin_ = input.readMessage(CChelperFileTransferProtocol.FileTransferLogin.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTransferLogin_);
                fileTransferLogin_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00400000;
              break;
            }
            case 218: {
              CChelperFileTransferProtocol.FileTransferLoginReturn.Builder subBuilder = null;
              if (((bitField0_ & 0x00800000) == 0x00800000)) {
                subBuilder = fileTransferLoginReturn_.toBuilder();
              }
              fileTransferLoginReturn_ = input.readMessage(CChelperFileTransferProtocol.FileTransferLoginReturn.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTransferLoginReturn_);
                fileTransferLoginReturn_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00800000;
              break;
            }
            case 226: {
              CChelperFileTransferProtocol.FileTransferData.Builder subBuilder = null;
              if (((bitField0_ & 0x01000000) == 0x01000000)) {
                subBuilder = fileTransferData_.toBuilder();
              }
              fileTransferData_ = input.readMessage(CChelperFileTransferProtocol.FileTransferData.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTransferData_);
                fileTransferData_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x01000000;
              break;
            }
            case 234: {
              CChelperFileTransferProtocol.FileSendRequest.Builder subBuilder = null;
              if (((bitField0_ & 0x02000000) == 0x02000000)) {
                subBuilder = fileSendRequest_.toBuilder();
              }
              fileSendRequest_ = input.readMessage(CChelperFileTransferProtocol.FileSendRequest.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileSendRequest_);
                fileSendRequest_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x02000000;
              break;
            }
            case 242: {
              CChelperFileTransferProtocol.FileSendRespond.Builder subBuilder = null;
              if (((bitField0_ & 0x04000000) == 0x04000000)) {
                subBuilder = fileSendRespond_.toBuilder();
              }
              fileSendRespond_ = input.readMessage(CChelperFileTransferProtocol.FileSendRespond.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileSendRespond_);
                fileSendRespond_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x04000000;
              break;
            }
            case 250: {
              CChelperFileTransferProtocol.FileTransferNotify.Builder subBuilder = null;
              if (((bitField0_ & 0x08000000) == 0x08000000)) {
                subBuilder = fileTransferNotify_.toBuilder();
              }
              fileTransferNotify_ = input.readMessage(CChelperFileTransferProtocol.FileTransferNotify.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTransferNotify_);
                fileTransferNotify_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x08000000;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partly parsed message is attached so callers can inspect what was read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O errors are rewrapped so callers only handle InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00008000) == 0x00008000)) {
          ports_ = java.util.Collections.unmodifiableList(ports_);
        }
        if (((mutable_bitField0_ & 0x00040000) == 0x00040000)) {
          providers_ = java.util.Collections.unmodifiableList(providers_);
        }
        if (((mutable_bitField0_ & 0x00800000) == 0x00800000)) {
          files_ = java.util.Collections.unmodifiableList(files_);
        }
        // Unrecognised fields are kept rather than dropped, so they travel with the message.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return CChelperB2BProtocol.internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the reflection accessors to this message and its Builder class before returning the
      // table.
      return CChelperB2BProtocol.internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CChelperB2BProtocol.SignalProtocol.class, CChelperB2BProtocol.SignalProtocol.Builder.class);
    }

    @java.lang.Override
    public com.google.protobuf.Parser<SignalProtocol> getParserForType() {
      return PARSER;
    }
    @java.lang.Override
    public boolean hasType() {
      // Presence is tracked apart from the value, so a field sent as 0 still reports true here,
      // while an absent one reports false with type_ left as initFields set it.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public int getType() {
      return type_;
    }
    @java.lang.Override
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getVersion() {
      return version_;
    }
    @java.lang.Override
    public boolean hasDataLength() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public int getDataLength() {
      return dataLength_;
    }
    @java.lang.Override
    public boolean hasDataString() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Decodes the stored bytes lazily and caches the string when it is valid UTF-8.
     */
    @java.lang.Override
    public java.lang.String getDataString() {
      java.lang.Object ref = dataString_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        // Invalid UTF-8 still decodes (with replacement characters) and is returned, but the raw
        // bytes stay stored, so every later call decodes again.
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dataString_ = s;
        }
        return s;
      }
    }

		@Override
		public ByteString getDataStringBytes() {
			// Once this runs, dataString_ holds the ByteString and every later call takes the else
			// branch. Any other reader of dataString_ must accept either a String or a ByteString.
			Object ref = dataString_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				dataString_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public boolean hasDataBytes() {
			// Bit 0x10 marks dataBytes as set. When it is clear, getDataBytes returns
			// ByteString.EMPTY from initFields.
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		@Override
		public ByteString getDataBytes() {
			return dataBytes_;
		}

		@Override
		public boolean hasDataInt() {
			// Bit 0x20 marks dataInt as set. When it is clear, getDataInt returns 0, the same as
			// an explicit 0.
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		@Override
		public int getDataInt() {
			return dataInt_;
		}

		@Override
		public boolean hasGraphic() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		@Override
		public CChelperB2BProtocolData.DsGraphic getGraphic() {
			return graphic_;
		}

		@Override
		public CChelperB2BProtocolData.DsGraphicOrBuilder getGraphicOrBuilder() {
			return graphic_;
		}

		@Override
		public boolean hasProviderLogin() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		@Override
		public CChelperB2BProtocolData.ProviderLogin getProviderLogin() {
			return providerLogin_;
		}

		@Override
		public CChelperB2BProtocolData.ProviderLoginOrBuilder getProviderLoginOrBuilder() {
			return providerLogin_;
		}

		@Override
		public boolean hasProviderLoginRespond() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}

		@Override
		public CChelperB2BProtocolData.ProviderLoginRespond getProviderLoginRespond() {
			return providerLoginRespond_;
		}

		@Override
		public CChelperB2BProtocolData.ProviderLoginRespondOrBuilder getProviderLoginRespondOrBuilder() {
			return providerLoginRespond_;
		}

		@Override
		public boolean hasUserLogin() {
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}

		@Override
		public CChelperB2BProtocolData.UserLogin getUserLogin() {
			return userLogin_;
		}

		@Override
		public CChelperB2BProtocolData.UserLoginOrBuilder getUserLoginOrBuilder() {
			return userLogin_;
		}

		@Override
		public boolean hasUserLoginRespond() {
			return ((bitField0_ & 0x00000400) == 0x00000400);
		}

		@Override
		public CChelperB2BProtocolData.UserLoginRespond getUserLoginRespond() {
			return userLoginRespond_;
		}

		@Override
		public CChelperB2BProtocolData.UserLoginRespondOrBuilder getUserLoginRespondOrBuilder() {
			return userLoginRespond_;
		}

		@Override
		public boolean hasUserRequest() {
			return ((bitField0_ & 0x00000800) == 0x00000800);
		}

		@Override
		public CChelperB2BProtocolData.UserRequest getUserRequest() {
			return userRequest_;
		}

		@Override
		public CChelperB2BProtocolData.UserRequestOrBuilder getUserRequestOrBuilder() {
			return userRequest_;
		}

		@Override
		public boolean hasRequestSuccess() {
			return ((bitField0_ & 0x00001000) == 0x00001000);
		}

		@Override
		public CChelperB2BProtocolData.RequestSuccess getRequestSuccess() {
			return requestSuccess_;
		}

		@Override
		public CChelperB2BProtocolData.RequestSuccessOrBuilder getRequestSuccessOrBuilder() {
			return requestSuccess_;
		}

		@Override
		public boolean hasRsa() {
			return ((bitField0_ & 0x00002000) == 0x00002000);
		}

		@Override
		public CChelperB2BProtocolData.RSA getRsa() {
			return rsa_;
		}

		@Override
		public CChelperB2BProtocolData.RSAOrBuilder getRsaOrBuilder() {
			return rsa_;
		}

		@Override
		public boolean hasDsRequest() {
			return ((bitField0_ & 0x00004000) == 0x00004000);
		}

		@Override
		public CChelperB2BProtocolData.DesktopSharedRequest getDsRequest() {
			return dsRequest_;
		}

		@Override
		public CChelperB2BProtocolData.DesktopSharedRequestOrBuilder getDsRequestOrBuilder() {
			return dsRequest_;
		}

		@Override
		public List<Integer> getPortsList() {
			return ports_;
		}

		@Override
		public int getPortsCount() {
			return ports_.size();
		}

		@Override
		public int getPorts(int index) {
			// Unboxes the stored Integer. An index outside 0..getPortsCount()-1 throws
			// IndexOutOfBoundsException.
			return ports_.get(index);
		}

		@Override
		public boolean hasDesktopInfo() {
			return ((bitField0_ & 0x00008000) == 0x00008000);
		}

		@Override
		public CChelperB2BProtocolData.DesktopInfo getDesktopInfo() {
			return desktopInfo_;
		}

		@Override
		public CChelperB2BProtocolData.DesktopInfoOrBuilder getDesktopInfoOrBuilder() {
			return desktopInfo_;
		}

		@Override
		public boolean hasDesktopEvent() {
			// Bit 0x10000 marks desktopEvent as set.
			return ((bitField0_ & 0x00010000) == 0x00010000);
		}

		@Override
		public CChelperB2BProtocolData.DsEvent getDesktopEvent() {
			return desktopEvent_;
		}

		@Override
		public CChelperB2BProtocolData.DsEventOrBuilder getDesktopEventOrBuilder() {
			return desktopEvent_;
		}

		@Override
		public List<CChelperB2BProtocolData.Provider> getProvidersList() {
			return providers_;
		}

		@Override
		public List<? extends CChelperB2BProtocolData.ProviderOrBuilder> getProvidersOrBuilderList() {
			return providers_;
		}

		@Override
		public int getProvidersCount() {
			return providers_.size();
		}

		@Override
		public CChelperB2BProtocolData.Provider getProviders(int index) {
			// Index must be in 0..getProvidersCount()-1, or the list throws
			// IndexOutOfBoundsException.
			return providers_.get(index);
		}

		@Override
		public CChelperB2BProtocolData.ProviderOrBuilder getProvidersOrBuilder(int index) {
			return providers_.get(index);
		}

		@Override
		public boolean hasSystemInfo() {
			return ((bitField0_ & 0x00020000) == 0x00020000);
		}

		@Override
		public CChelperB2BProtocolData.SystemInfo getSystemInfo() {
			return systemInfo_;
		}

		@Override
		public CChelperB2BProtocolData.SystemInfoOrBuilder getSystemInfoOrBuilder() {
			return systemInfo_;
		}

		@Override
		public boolean hasNetworkInfo() {
			return ((bitField0_ & 0x00040000) == 0x00040000);
		}

		@Override
		public CChelperB2BProtocolData.NetworkInfo getNetworkInfo() {
			return networkInfo_;
		}

		@Override
		public CChelperB2BProtocolData.NetworkInfoOrBuilder getNetworkInfoOrBuilder() {
			return networkInfo_;
		}

		@Override
		public boolean hasSwitchProvider() {
			return ((bitField0_ & 0x00080000) == 0x00080000);
		}

		@Override
		public CChelperB2BProtocolData.SwitchProvider getSwitchProvider() {
			return switchProvider_;
		}

		@Override
		public CChelperB2BProtocolData.SwitchProviderOrBuilder getSwitchProviderOrBuilder() {
			return switchProvider_;
		}

		@Override
		public boolean hasSessionServer() {
			return ((bitField0_ & 0x00100000) == 0x00100000);
		}

		@Override
		public CChelperB2BProtocolData.SessionServer getSessionServer() {
			return sessionServer_;
		}

		@Override
		public CChelperB2BProtocolData.SessionServerOrBuilder getSessionServerOrBuilder() {
			return sessionServer_;
		}

		@Override
		public List<CChelperB2BProtocolData.File> getFilesList() {
			return files_;
		}

		@Override
		public List<? extends CChelperB2BProtocolData.FileOrBuilder> getFilesOrBuilderList() {
			return files_;
		}

		@Override
		public int getFilesCount() {
			return files_.size();
		}

		@Override
		public CChelperB2BProtocolData.File getFiles(int index) {
			// Index must be in 0..getFilesCount()-1, or the list throws IndexOutOfBoundsException.
			return files_.get(index);
		}

		@Override
		public CChelperB2BProtocolData.FileOrBuilder getFilesOrBuilder(int index) {
			return files_.get(index);
		}

		@Override
		public boolean hasFileContent() {
			return ((bitField0_ & 0x00200000) == 0x00200000);
		}

		@Override
		public CChelperB2BProtocolData.FileContent getFileContent() {
			return fileContent_;
		}

		@Override
		public CChelperB2BProtocolData.FileContentOrBuilder getFileContentOrBuilder() {
			return fileContent_;
		}

		@Override
		public boolean hasFileTransferLogin() {
			// The file transfer payloads use the high bits, from 0x400000 up to 0x8000000 for
			// fileTransferNotify.
			return ((bitField0_ & 0x00400000) == 0x00400000);
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferLogin getFileTransferLogin() {
			return fileTransferLogin_;
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferLoginOrBuilder getFileTransferLoginOrBuilder() {
			return fileTransferLogin_;
		}

		@Override
		public boolean hasFileTransferLoginReturn() {
			return ((bitField0_ & 0x00800000) == 0x00800000);
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferLoginReturn getFileTransferLoginReturn() {
			return fileTransferLoginReturn_;
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder getFileTransferLoginReturnOrBuilder() {
			return fileTransferLoginReturn_;
		}

		@Override
		public boolean hasFileTransferData() {
			return ((bitField0_ & 0x01000000) == 0x01000000);
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferData getFileTransferData() {
			return fileTransferData_;
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferDataOrBuilder getFileTransferDataOrBuilder() {
			return fileTransferData_;
		}

		@Override
		public boolean hasFileSendRequest() {
			return ((bitField0_ & 0x02000000) == 0x02000000);
		}

		@Override
		public CChelperFileTransferProtocol.FileSendRequest getFileSendRequest() {
			return fileSendRequest_;
		}

		@Override
		public CChelperFileTransferProtocol.FileSendRequestOrBuilder getFileSendRequestOrBuilder() {
			return fileSendRequest_;
		}

		@Override
		public boolean hasFileSendRespond() {
			return ((bitField0_ & 0x04000000) == 0x04000000);
		}

		@Override
		public CChelperFileTransferProtocol.FileSendRespond getFileSendRespond() {
			return fileSendRespond_;
		}

		@Override
		public CChelperFileTransferProtocol.FileSendRespondOrBuilder getFileSendRespondOrBuilder() {
			return fileSendRespond_;
		}

		@Override
		public boolean hasFileTransferNotify() {
			return ((bitField0_ & 0x08000000) == 0x08000000);
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferNotify getFileTransferNotify() {
			return fileTransferNotify_;
		}

		@Override
		public CChelperFileTransferProtocol.FileTransferNotifyOrBuilder getFileTransferNotifyOrBuilder() {
			return fileTransferNotify_;
		}

	     /**
	      * Sets every field to its protocol default before any value is stored. Calling it after
	      * parsing would wipe the parsed values but leave bitField0_ as it is.
	      */
	     private void initFields() {
	       type_ = 0;
	       version_ = 0;
	       // Unlike the other integers, dataLength_ starts at -1, not 0, so an unset length does
	       // not read as zero.
	       dataLength_ = -1;
	       // Starts as a String. getDataStringBytes swaps it for a ByteString on first use.
	       dataString_ = "";
	       dataBytes_ = com.google.protobuf.ByteString.EMPTY;
	       dataInt_ = 0;
	       // Unset message fields hold their type's default instance rather than null, so the
	       // getters below return an empty message when has* is false.
	       graphic_ = CChelperB2BProtocolData.DsGraphic.getDefaultInstance();
	       providerLogin_ = CChelperB2BProtocolData.ProviderLogin.getDefaultInstance();
	       providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond.getDefaultInstance();
	       userLogin_ = CChelperB2BProtocolData.UserLogin.getDefaultInstance();
	       userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond.getDefaultInstance();
	       userRequest_ = CChelperB2BProtocolData.UserRequest.getDefaultInstance();
	       requestSuccess_ = CChelperB2BProtocolData.RequestSuccess.getDefaultInstance();
	       rsa_ = CChelperB2BProtocolData.RSA.getDefaultInstance();
	       dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest.getDefaultInstance();
	       // Collections.emptyList is immutable, so adding to ports_, providers_ or files_ without
	       // replacing the list throws UnsupportedOperationException.
	       ports_ = java.util.Collections.emptyList();
	       desktopInfo_ = CChelperB2BProtocolData.DesktopInfo.getDefaultInstance();
	       desktopEvent_ = CChelperB2BProtocolData.DsEvent.getDefaultInstance();
	       providers_ = java.util.Collections.emptyList();
	       systemInfo_ = CChelperB2BProtocolData.SystemInfo.getDefaultInstance();
	       networkInfo_ = CChelperB2BProtocolData.NetworkInfo.getDefaultInstance();
	       switchProvider_ = CChelperB2BProtocolData.SwitchProvider.getDefaultInstance();
	       sessionServer_ = CChelperB2BProtocolData.SessionServer.getDefaultInstance();
	       files_ = java.util.Collections.emptyList();
	       fileContent_ = CChelperB2BProtocolData.FileContent.getDefaultInstance();
	       fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin.getDefaultInstance();
	       fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn.
	               getDefaultInstance();
	       fileTransferData_ = CChelperFileTransferProtocol.FileTransferData.getDefaultInstance();
	       fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest.getDefaultInstance();
	       fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond.getDefaultInstance();
	       fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify.getDefaultInstance();
	     }
	     
	     /**
	      * Caches the isInitialized result: -1 means not yet computed, 0 means false and 1 means
	      * true. The cached value is never cleared, so fields must not change after the first
	      * call, or a stale answer is returned.
	      */
	     private byte memoizedIsInitialized = -1;
	     @Override
	     public final boolean isInitialized() {
	       // Read once into a local, so each call sees a single cached value.
	       byte isInitialized = memoizedIsInitialized;
	       if (isInitialized == 1) return true;
	       if (isInitialized == 0) return false;

	       // Type and version are required. A message without either one fails, whatever payload
	       // it carries.
	       if (!hasType()) {
	         memoizedIsInitialized = 0;
	         return false;
	       }
	       if (!hasVersion()) {
	         memoizedIsInitialized = 0;
	         return false;
	       }
	       // Sub-messages are checked only when their presence bit is set. An absent payload holds
	       // the default instance and is never inspected.
	       if (hasGraphic()) {
	         if (!getGraphic().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasProviderLogin()) {
	         if (!getProviderLogin().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasProviderLoginRespond()) {
	         if (!getProviderLoginRespond().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasUserLogin()) {
	         if (!getUserLogin().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasUserLoginRespond()) {
	         if (!getUserLoginRespond().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasUserRequest()) {
	         if (!getUserRequest().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasRequestSuccess()) {
	         if (!getRequestSuccess().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasRsa()) {
	         if (!getRsa().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasDsRequest()) {
	         if (!getDsRequest().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasDesktopInfo()) {
	         if (!getDesktopInfo().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasDesktopEvent()) {
	         if (!getDesktopEvent().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       // Repeated message fields have no presence bit, so every element is checked. An empty
	       // list passes. Ports are plain ints and need no check.
	       for (int i = 0; i < getProvidersCount(); i++) {
	         if (!getProviders(i).isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasSystemInfo()) {
	         if (!getSystemInfo().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasNetworkInfo()) {
	         if (!getNetworkInfo().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasSwitchProvider()) {
	         if (!getSwitchProvider().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasSessionServer()) {
	         if (!getSessionServer().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       for (int i = 0; i < getFilesCount(); i++) {
	         if (!getFiles(i).isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileContent()) {
	         if (!getFileContent().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileTransferLogin()) {
	         if (!getFileTransferLogin().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileTransferLoginReturn()) {
	         if (!getFileTransferLoginReturn().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileTransferData()) {
	         if (!getFileTransferData().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileSendRequest()) {
	         if (!getFileSendRequest().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileSendRespond()) {
	         if (!getFileSendRespond().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       if (hasFileTransferNotify()) {
	         if (!getFileTransferNotify().isInitialized()) {
	           memoizedIsInitialized = 0;
	           return false;
	         }
	       }
	       // This is reached only when every required field is present and every set sub-message
	       // is itself initialized.
	       memoizedIsInitialized = 1;
	       return true;
	     }
		/**
		 * Cache for getSerializedSize; -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// The size is computed and cached before anything is written. writeMessage then reads
			// each nested message's cached size for its length prefix, so the message tree is not
			// walked again for every nested message.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, type_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, version_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, dataLength_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				// Field 4 is taken from getDataStringBytes() both here and in the size
				// computation. The bytes counted and the bytes written therefore come from the
				// same call.
				output.writeBytes(4, getDataStringBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, dataBytes_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeInt32(6, dataInt_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeMessage(7, graphic_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeMessage(8, providerLogin_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeMessage(9, providerLoginRespond_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				output.writeMessage(10, userLogin_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				output.writeMessage(11, userLoginRespond_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				output.writeMessage(12, userRequest_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				output.writeMessage(13, requestSuccess_);
			}
			if (((bitField0_ & 0x00002000) == 0x00002000)) {
				output.writeMessage(14, rsa_);
			}
			if (((bitField0_ & 0x00004000) == 0x00004000)) {
				output.writeMessage(15, dsRequest_);
			}
			// Ports are written unpacked, with one tag per element. They are placed between fields
			// 15 and 17 so the output stays in ascending field order. An empty list writes
			// nothing, but ports_ must not be null.
			for (int i = 0; i < ports_.size(); i++) {
				output.writeInt32(16, ports_.get(i));
			}
			if (((bitField0_ & 0x00008000) == 0x00008000)) {
				// From field 16 on, every tag is two bytes; fields 1 to 15 fit in one. For field
				// 31 with wire type 2, the tag is (31 << 3) | 2 = 250, which takes two varint
				// bytes.
				output.writeMessage(17, desktopInfo_);
			}
			if (((bitField0_ & 0x00010000) == 0x00010000)) {
				output.writeMessage(18, desktopEvent_);
			}
			// Repeated fields have no presence bit. Every element is written as its own
			// length-delimited field 19, and an empty list adds no bytes.
			for (int i = 0; i < providers_.size(); i++) {
				output.writeMessage(19, providers_.get(i));
			}
			if (((bitField0_ & 0x00020000) == 0x00020000)) {
				output.writeMessage(20, systemInfo_);
			}
			if (((bitField0_ & 0x00040000) == 0x00040000)) {
				output.writeMessage(21, networkInfo_);
			}
			if (((bitField0_ & 0x00080000) == 0x00080000)) {
				output.writeMessage(22, switchProvider_);
			}
			if (((bitField0_ & 0x00100000) == 0x00100000)) {
				output.writeMessage(23, sessionServer_);
			}
			for (int i = 0; i < files_.size(); i++) {
				output.writeMessage(24, files_.get(i));
			}
			if (((bitField0_ & 0x00200000) == 0x00200000)) {
				output.writeMessage(25, fileContent_);
			}
			if (((bitField0_ & 0x00400000) == 0x00400000)) {
				output.writeMessage(26, fileTransferLogin_);
			}
			if (((bitField0_ & 0x00800000) == 0x00800000)) {
				output.writeMessage(27, fileTransferLoginReturn_);
			}
			if (((bitField0_ & 0x01000000) == 0x01000000)) {
				output.writeMessage(28, fileTransferData_);
			}
			if (((bitField0_ & 0x02000000) == 0x02000000)) {
				output.writeMessage(29, fileSendRequest_);
			}	
			if (((bitField0_ & 0x04000000) == 0x04000000)) {
				output.writeMessage(30, fileSendRespond_);
			}
			if (((bitField0_ & 0x08000000) == 0x08000000)) {
				output.writeMessage(31, fileTransferNotify_);
			}
			// Unknown fields go last. They keep fields that this message does not declare, so
			// those fields survive a parse and re-serialize round trip.
			getUnknownFields().writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// -1 means the size has not been computed yet. Once it is computed the value is never
			// recomputed, so the fields must not change after the first call.
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, type_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeInt32Size(2, version_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeInt32Size(3, dataLength_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getDataStringBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(5, dataBytes_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeInt32Size(6, dataInt_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeMessageSize(7, graphic_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream.computeMessageSize(8,
						providerLogin_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream.computeMessageSize(9,
						providerLoginRespond_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream.computeMessageSize(10,
						userLogin_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				size += CodedOutputStream.computeMessageSize(11,
						userLoginRespond_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				size += CodedOutputStream.computeMessageSize(12,
						userRequest_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				size += CodedOutputStream.computeMessageSize(13,
						requestSuccess_);
			}
			if (((bitField0_ & 0x00002000) == 0x00002000)) {
				size += CodedOutputStream.computeMessageSize(14, rsa_);
			}
			if (((bitField0_ & 0x00004000) == 0x00004000)) {
				size += CodedOutputStream.computeMessageSize(15,
						dsRequest_);
			}
			{
				// The tag for field 16 is (16 << 3) | 0 = 128, which needs two varint bytes. For
				// ports [80, 8080], the values take 1 + 2 = 3 bytes and the tags take 2 * 2 = 4
				// bytes, 7 in all. A negative port costs 10 bytes, because int32 values are
				// sign-extended to 64 bits.
				int dataSize = 0;
				for (int i = 0; i < ports_.size(); i++) {
					dataSize += CodedOutputStream
							.computeInt32SizeNoTag(ports_.get(i));
				}
				size += dataSize;
				// each unpacked element carries a two-byte tag for field 16
				size += 2 * getPortsList().size();
			}
			if (((bitField0_ & 0x00008000) == 0x00008000)) {
				size += CodedOutputStream.computeMessageSize(17,
						desktopInfo_);
			}
			if (((bitField0_ & 0x00010000) == 0x00010000)) {
				size += CodedOutputStream.computeMessageSize(18,
						desktopEvent_);
			}
			for (int i = 0; i < providers_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(19,
						providers_.get(i));
			}
			if (((bitField0_ & 0x00020000) == 0x00020000)) {
				size += CodedOutputStream.computeMessageSize(20,
						systemInfo_);
			}
			if (((bitField0_ & 0x00040000) == 0x00040000)) {
				size += CodedOutputStream.computeMessageSize(21,
						networkInfo_);
			}
			if (((bitField0_ & 0x00080000) == 0x00080000)) {
				size += CodedOutputStream.computeMessageSize(22,
						switchProvider_);
			}
			if (((bitField0_ & 0x00100000) == 0x00100000)) {
				size += CodedOutputStream.computeMessageSize(23,
						sessionServer_);
			}
			for (int i = 0; i < files_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(24,
						files_.get(i));
			}
			if (((bitField0_ & 0x00200000) == 0x00200000)) {
				size += CodedOutputStream.computeMessageSize(25,
						fileContent_);
			}
			if (((bitField0_ & 0x00400000) == 0x00400000)) {
				size += CodedOutputStream.computeMessageSize(26,
						fileTransferLogin_);
			}
			if (((bitField0_ & 0x00800000) == 0x00800000)) {
				size += CodedOutputStream.computeMessageSize(27,
						fileTransferLoginReturn_);
			}
			if (((bitField0_ & 0x01000000) == 0x01000000)) {
				size += CodedOutputStream.computeMessageSize(28,
						fileTransferData_);
			}
			if (((bitField0_ & 0x02000000) == 0x02000000)) {
				size += CodedOutputStream.computeMessageSize(29,
						fileSendRequest_);
			}
			if (((bitField0_ & 0x04000000) == 0x04000000)) {
				size += CodedOutputStream.computeMessageSize(30,
						fileSendRespond_);
			}
			if (((bitField0_ & 0x08000000) == 0x08000000)) {
				size += CodedOutputStream.computeMessageSize(31,
						fileTransferNotify_);
			}
			// The unknown-field bytes are counted too. Without them the cached size would fall
			// short of what writeTo emits.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Java serialization goes through the superclass replacement, so the object is stored in
		 * its protobuf byte form and not as its Java fields.
		 */
		@Override
		protected Object writeReplace()
				throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload delegates to PARSER. Malformed input raises
		 * InvalidProtocolBufferException, and the stream variants can also raise IOException.
		 */
		public static SignalProtocol parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SignalProtocol parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SignalProtocol parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SignalProtocol parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SignalProtocol parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static SignalProtocol parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix, then that many bytes of message. At a clean end of stream
		 * this returns null, not an exception, so callers looping over a stream must check for
		 * null.
		 */
		public static SignalProtocol parseDelimitedFrom(
				InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static SignalProtocol parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static SignalProtocol parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static SignalProtocol parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * The new builder starts from a copy of the prototype's fields through mergeFrom. Later
		 * builder changes do not reach the prototype.
		 */
		public static Builder newBuilder(
				SignalProtocol prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * The builder is tied to the given parent, so edits to it are reported to the enclosing
		 * builder.
		 */
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of SignalProtocol. Its bitField0_ tracks which fields were set,
		 * using the same presence scheme as the message.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements
				SignalProtocolOrBuilder {
			private int bitField0_;			
			/**
			 * dataLength_ starts at -1, while the other int fields start at 0. An untouched
			 * builder therefore does not hold 0 for this field.
			 */
			private int dataLength_ = -1;			
			private int dataInt_;
			private int type_;
			private int version_;
			/**
			 * Sub-message fields start as their default instances, never null. Whether a field is
			 * set comes from bitField0_, not from the value itself.
			 */
			private CChelperB2BProtocolData.DsGraphic graphic_ = CChelperB2BProtocolData.DsGraphic.getDefaultInstance();
			private CChelperB2BProtocolData.ProviderLogin providerLogin_ = CChelperB2BProtocolData.ProviderLogin.getDefaultInstance();
			private CChelperB2BProtocolData.ProviderLoginRespond providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond.getDefaultInstance();
			private CChelperB2BProtocolData.UserLogin userLogin_ = CChelperB2BProtocolData.UserLogin.getDefaultInstance();
			private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond.getDefaultInstance();
			private CChelperB2BProtocolData.UserRequest userRequest_ = CChelperB2BProtocolData.UserRequest.getDefaultInstance();
			private CChelperB2BProtocolData.RequestSuccess requestSuccess_ = CChelperB2BProtocolData.RequestSuccess.getDefaultInstance();
			private CChelperB2BProtocolData.RSA rsa_ = CChelperB2BProtocolData.RSA.getDefaultInstance();
			private CChelperB2BProtocolData.DesktopSharedRequest dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest.getDefaultInstance();
			private CChelperB2BProtocolData.DesktopInfo desktopInfo_ = CChelperB2BProtocolData.DesktopInfo.getDefaultInstance();
			private CChelperB2BProtocolData.DsEvent desktopEvent_ = CChelperB2BProtocolData.DsEvent.getDefaultInstance();
			private CChelperB2BProtocolData.SystemInfo systemInfo_ = CChelperB2BProtocolData.SystemInfo.getDefaultInstance();
			private CChelperB2BProtocolData.NetworkInfo networkInfo_ = CChelperB2BProtocolData.NetworkInfo.getDefaultInstance();
			private CChelperB2BProtocolData.SwitchProvider switchProvider_ = CChelperB2BProtocolData.SwitchProvider.getDefaultInstance();
			private CChelperB2BProtocolData.SessionServer sessionServer_ = CChelperB2BProtocolData.SessionServer.getDefaultInstance();
			private CChelperB2BProtocolData.FileContent fileContent_ = CChelperB2BProtocolData.FileContent.getDefaultInstance();
			private Object dataString_ = "";
			private ByteString dataBytes_ = ByteString.EMPTY;
			/**
			 * Collections.emptyList() cannot be modified. A mutable list has to be put in its
			 * place before the first element is added.
			 */
			private List<Integer> ports_ = Collections.emptyList();
			private List<CChelperB2BProtocolData.Provider> providers_ = Collections.emptyList();
			private List<CChelperB2BProtocolData.File> files_ = Collections.emptyList();			
			private SingleFieldBuilder<CChelperB2BProtocolData.DsGraphic, CChelperB2BProtocolData.DsGraphic.Builder, CChelperB2BProtocolData.DsGraphicOrBuilder> graphicBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLogin, CChelperB2BProtocolData.ProviderLogin.Builder, CChelperB2BProtocolData.ProviderLoginOrBuilder> providerLoginBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLoginRespond,CChelperB2BProtocolData.ProviderLoginRespond.Builder, CChelperB2BProtocolData.ProviderLoginRespondOrBuilder> providerLoginRespondBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.UserLogin, CChelperB2BProtocolData.UserLogin.Builder, CChelperB2BProtocolData.UserLoginOrBuilder> userLoginBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.UserLoginRespond,CChelperB2BProtocolData.UserLoginRespond.Builder, CChelperB2BProtocolData.UserLoginRespondOrBuilder> userLoginRespondBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.UserRequest, CChelperB2BProtocolData.UserRequest.Builder, CChelperB2BProtocolData.UserRequestOrBuilder> userRequestBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.RequestSuccess,CChelperB2BProtocolData.RequestSuccess.Builder, CChelperB2BProtocolData.RequestSuccessOrBuilder> requestSuccessBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.RSA, CChelperB2BProtocolData.RSA.Builder, CChelperB2BProtocolData.RSAOrBuilder> rsaBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.DesktopSharedRequest, CChelperB2BProtocolData.DesktopSharedRequest.Builder, CChelperB2BProtocolData.DesktopSharedRequestOrBuilder> dsRequestBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.DesktopInfo,CChelperB2BProtocolData.DesktopInfo.Builder, CChelperB2BProtocolData.DesktopInfoOrBuilder> desktopInfoBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.DsEvent, CChelperB2BProtocolData.DsEvent.Builder, CChelperB2BProtocolData.DsEventOrBuilder> desktopEventBuilder_;
			/**
			 * Repeated sub-messages get RepeatedFieldBuilder, so single elements can be edited in
			 * place. Single sub-messages use SingleFieldBuilder.
			 */
			private RepeatedFieldBuilder<CChelperB2BProtocolData.Provider,CChelperB2BProtocolData.Provider.Builder, CChelperB2BProtocolData.ProviderOrBuilder> providersBuilder_;
			private RepeatedFieldBuilder<CChelperB2BProtocolData.File,CChelperB2BProtocolData.File.Builder, CChelperB2BProtocolData.FileOrBuilder> filesBuilder_;			
			private SingleFieldBuilder<CChelperB2BProtocolData.SystemInfo,CChelperB2BProtocolData.SystemInfo.Builder, CChelperB2BProtocolData.SystemInfoOrBuilder> systemInfoBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.NetworkInfo,CChelperB2BProtocolData.NetworkInfo.Builder, CChelperB2BProtocolData.NetworkInfoOrBuilder> networkInfoBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.SwitchProvider,CChelperB2BProtocolData.SwitchProvider.Builder, CChelperB2BProtocolData.SwitchProviderOrBuilder> switchProviderBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.SessionServer,CChelperB2BProtocolData.SessionServer.Builder, CChelperB2BProtocolData.SessionServerOrBuilder> sessionServerBuilder_;
			private SingleFieldBuilder<CChelperB2BProtocolData.FileContent,CChelperB2BProtocolData.FileContent.Builder, CChelperB2BProtocolData.FileContentOrBuilder> fileContentBuilder_;			
			// 文件传输相关的proto
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLogin, CChelperFileTransferProtocol.FileTransferLogin.Builder, CChelperFileTransferProtocol.FileTransferLoginOrBuilder> fileTransferLoginBuilder_;
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLoginReturn, CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder> fileTransferLoginReturnBuilder_;		
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferData, CChelperFileTransferProtocol.FileTransferData.Builder, CChelperFileTransferProtocol.FileTransferDataOrBuilder> fileTransferDataBuilder_;		
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRequest, CChelperFileTransferProtocol.FileSendRequest.Builder, CChelperFileTransferProtocol.FileSendRequestOrBuilder> fileSendRequestBuilder_;
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRespond, CChelperFileTransferProtocol.FileSendRespond.Builder, CChelperFileTransferProtocol.FileSendRespondOrBuilder> fileSendRespondBuilder_;
			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferNotify, CChelperFileTransferProtocol.FileTransferNotify.Builder, CChelperFileTransferProtocol.FileTransferNotifyOrBuilder> fileTransferNotifyBuilder_;

			/**
			 * Starts as the default instance rather than null, so reads before any set or builder
			 * creation return an empty message.
			 */
			private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin.getDefaultInstance();

			private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn.getDefaultInstance();

			private CChelperFileTransferProtocol.FileTransferData fileTransferData_ = CChelperFileTransferProtocol.FileTransferData.getDefaultInstance();

			private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest.getDefaultInstance();

			private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond.getDefaultInstance();

			private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify.getDefaultInstance();

			public static final Descriptors.Descriptor getDescriptor() {
				return CChelperB2BProtocol.internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// ensureFieldAccessorsInitialized binds the reflection accessors to these classes
				// on first use; reflective get and set on the builder depend on it.
				return CChelperB2BProtocol.internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable.ensureFieldAccessorsInitialized(SignalProtocol.class, Builder.class);
			}

			private Builder() {
				this.maybeForceBuilderInitialization();
			}

			/**
			 * A builder created under a parent reports its changes to that parent, so an enclosing
			 * builder sees edits made through this one.
			 */
			private Builder(BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			/**
			 * alwaysUseFieldBuilders is a protobuf testing switch. When set, every nested field
			 * builder is created at once instead of on first access, which exercises the builder
			 * paths.
			 */
			private void maybeForceBuilderInitialization() {
				if (alwaysUseFieldBuilders) {
					this.getGraphicFieldBuilder();
					this.getProviderLoginFieldBuilder();
					this.getProviderLoginRespondFieldBuilder();
					this.getUserLoginFieldBuilder();
					this.getUserLoginRespondFieldBuilder();
					this.getUserRequestFieldBuilder();
					this.getRequestSuccessFieldBuilder();
					this.getRsaFieldBuilder();
					this.getDsRequestFieldBuilder();
					this.getDesktopInfoFieldBuilder();
					this.getDesktopEventFieldBuilder();
					this.getProvidersFieldBuilder();
					this.getSystemInfoFieldBuilder();
					this.getNetworkInfoFieldBuilder();
					this.getSwitchProviderFieldBuilder();
					this.getSessionServerFieldBuilder();
					this.getFilesFieldBuilder();
					this.getFileContentFieldBuilder();
					this.getFileTransferLoginFieldBuilder();
					this.getFileTransferLoginReturnFieldBuilder();
					this.getFileTransferDataFieldBuilder();
					this.getFileSendRequestFieldBuilder();
					this.getFileSendRespondFieldBuilder();
					this.getFileTransferNotifyFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Restores every field to its default and drops every presence bit. Each mask is the
			 * complement of one bit: -2 is ~1 and clears bit 0 (type), and -65 is ~64 and clears
			 * bit 6 (graphic). Changing a field's bit means changing its mask here as well.
			 */
			@Override
			public Builder clear() {
				super.clear();
				this.type_ = 0;
				this.bitField0_ = this.bitField0_ & -2;
				this.version_ = 0;
				this.bitField0_ = this.bitField0_ & -3;
				// dataLength resets to -1, not 0, so after clear its value is -1 while its
				// presence bit is off.
				this.dataLength_ = -1;
				this.bitField0_ = this.bitField0_ & -5;
				// dataString_ is an Object so it can hold either a String or an undecoded
				// ByteString. Clear puts back the String form.
				this.dataString_ = "";
				this.bitField0_ = this.bitField0_ & -9;
				this.dataBytes_ = ByteString.EMPTY;
				this.bitField0_ = this.bitField0_ & -17;
				this.dataInt_ = 0;
				this.bitField0_ = this.bitField0_ & -33;
				// When a field builder exists, clearing it in place keeps it attached. Replacing
				// the value alone would leave the builder holding stale content.
				if (this.graphicBuilder_ == null) {
					this.graphic_ = CChelperB2BProtocolData.DsGraphic.getDefaultInstance();
				} else {
					this.graphicBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -65;
				if (this.providerLoginBuilder_ == null) {
					this.providerLogin_ = CChelperB2BProtocolData.ProviderLogin.getDefaultInstance();
				} else {
					this.providerLoginBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -129;
				if (this.providerLoginRespondBuilder_ == null) {
					this.providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond.getDefaultInstance();
				} else {
					this.providerLoginRespondBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -257;
				if (this.userLoginBuilder_ == null) {
					this.userLogin_ = CChelperB2BProtocolData.UserLogin.getDefaultInstance();
				} else {
					this.userLoginBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -513;
				if (this.userLoginRespondBuilder_ == null) {
					this.userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond.getDefaultInstance();
				} else {
					this.userLoginRespondBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -1025;
				if (this.userRequestBuilder_ == null) {
					this.userRequest_ = CChelperB2BProtocolData.UserRequest.getDefaultInstance();
				} else {
					this.userRequestBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -2049;
				if (this.requestSuccessBuilder_ == null) {
					this.requestSuccess_ = CChelperB2BProtocolData.RequestSuccess.getDefaultInstance();
				} else {
					this.requestSuccessBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -4097;
				if (this.rsaBuilder_ == null) {
					this.rsa_ = CChelperB2BProtocolData.RSA.getDefaultInstance();
				} else {
					this.rsaBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -8193;
				if (this.dsRequestBuilder_ == null) {
					this.dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest.getDefaultInstance();
				} else {
					this.dsRequestBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -16385;
				// Collections.emptyList() is immutable. Clearing bit 15 records that the builder
				// does not own a mutable copy of ports.
				this.ports_ = Collections.emptyList();
				this.bitField0_ = this.bitField0_ & -32769;
				if (this.desktopInfoBuilder_ == null) {
					this.desktopInfo_ = CChelperB2BProtocolData.DesktopInfo.getDefaultInstance();
				} else {
					this.desktopInfoBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -65537;
				if (this.desktopEventBuilder_ == null) {
					this.desktopEvent_ = CChelperB2BProtocolData.DsEvent.getDefaultInstance();
				} else {
					this.desktopEventBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -131073;
				// For repeated fields the bit is cleared only on the plain-list path. A repeated
				// field builder tracks its own list, so the bit is left alone when
				// providersBuilder_ exists, and the same holds for files below.
				if (this.providersBuilder_ == null) {
					this.providers_ = Collections.emptyList();
					this.bitField0_ = this.bitField0_ & -262145;
				} else {
					this.providersBuilder_.clear();
				}
				if (this.systemInfoBuilder_ == null) {
					this.systemInfo_ = CChelperB2BProtocolData.SystemInfo.getDefaultInstance();
				} else {
					this.systemInfoBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -524289;
				if (this.networkInfoBuilder_ == null) {
					this.networkInfo_ = CChelperB2BProtocolData.NetworkInfo.getDefaultInstance();
				} else {
					this.networkInfoBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -1048577;
				if (this.switchProviderBuilder_ == null) {
					this.switchProvider_ = CChelperB2BProtocolData.SwitchProvider.getDefaultInstance();
				} else {
					this.switchProviderBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -2097153;
				if (this.sessionServerBuilder_ == null) {
					this.sessionServer_ = CChelperB2BProtocolData.SessionServer.getDefaultInstance();
				} else {
					this.sessionServerBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -4194305;
				if (this.filesBuilder_ == null) {
					this.files_ = Collections.emptyList();
					this.bitField0_ = this.bitField0_ & -8388609;
				} else {
					this.filesBuilder_.clear();
				}
				if (this.fileContentBuilder_ == null) {
					this.fileContent_ = CChelperB2BProtocolData.FileContent.getDefaultInstance();
				} else {
					this.fileContentBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -16777217;
				if (this.fileTransferLoginBuilder_ == null) {
					this.fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin.getDefaultInstance();
				} else {
					this.fileTransferLoginBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -33554433;
				if (this.fileTransferLoginReturnBuilder_ == null) {
					this.fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn.getDefaultInstance();
				} else {
					this.fileTransferLoginReturnBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -67108865;
				if (this.fileTransferDataBuilder_ == null) {
					this.fileTransferData_ = CChelperFileTransferProtocol.FileTransferData.getDefaultInstance();
				} else {
					this.fileTransferDataBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -134217729;
				if (this.fileSendRequestBuilder_ == null) {
					this.fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest.getDefaultInstance();
				} else {
					this.fileSendRequestBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -268435457;
				if (this.fileSendRespondBuilder_ == null) {
					this.fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond.getDefaultInstance();
				} else {
					this.fileSendRespondBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -536870913;
				if (this.fileTransferNotifyBuilder_ == null) {
					this.fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify.getDefaultInstance();
				} else {
					this.fileTransferNotifyBuilder_.clear();
				}
				this.bitField0_ = this.bitField0_ & -1073741825;
				return this;
			}

			/**
			 * Copies through a partial build and a merge into a new builder. No required-field
			 * check runs, so an incomplete builder can still be cloned.
			 */
			@Override
			public Builder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return CChelperB2BProtocol.internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;
			}

			@Override
			public SignalProtocol getDefaultInstanceForType() {
				return SignalProtocol.getDefaultInstance();
			}

			/**
			 * Unlike buildPartial, this throws when required fields in the message or its
			 * sub-messages are unset.
			 */
			@Override
			public SignalProtocol build() {
				final SignalProtocol result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Builds without checking required fields. The builder's bits are renumbered for the
			 * message. For example, desktopInfo is 0x00010000 here but 0x00008000 in the result,
			 * and fileContent moves from 0x01000000 to 0x00200000.
			 */
			public SignalProtocol buildPartial() {
				SignalProtocol result = new SignalProtocol(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// Values are copied whether or not the bit is set. An unset field carries its
				// default, and only the copied bit decides whether it counts as present.
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.type_ = type_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.version_ = version_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.dataLength_ = dataLength_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.dataString_ = dataString_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.dataBytes_ = dataBytes_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.dataInt_ = dataInt_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				// A field builder, once created, owns the current value, so the plain field may be
				// stale and must not be copied instead.
				if (graphicBuilder_ == null) {
					result.graphic_ = graphic_;
				} else {
					result.graphic_ = graphicBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				if (providerLoginBuilder_ == null) {
					result.providerLogin_ = providerLogin_;
				} else {
					result.providerLogin_ = providerLoginBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				if (providerLoginRespondBuilder_ == null) {
					result.providerLoginRespond_ = providerLoginRespond_;
				} else {
					result.providerLoginRespond_ = providerLoginRespondBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				if (userLoginBuilder_ == null) {
					result.userLogin_ = userLogin_;
				} else {
					result.userLogin_ = userLoginBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
					to_bitField0_ |= 0x00000400;
				}
				if (userLoginRespondBuilder_ == null) {
					result.userLoginRespond_ = userLoginRespond_;
				} else {
					result.userLoginRespond_ = userLoginRespondBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
					to_bitField0_ |= 0x00000800;
				}
				if (userRequestBuilder_ == null) {
					result.userRequest_ = userRequest_;
				} else {
					result.userRequest_ = userRequestBuilder_.build();
				}
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
					to_bitField0_ |= 0x00001000;
				}
				if (requestSuccessBuilder_ == null) {
					result.requestSuccess_ = requestSuccess_;
				} else {
					result.requestSuccess_ = requestSuccessBuilder_.build();
				}
				if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
					to_bitField0_ |= 0x00002000;
				}
				if (rsaBuilder_ == null) {
					result.rsa_ = rsa_;
				} else {
					result.rsa_ = rsaBuilder_.build();
				}
				if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
					to_bitField0_ |= 0x00004000;
				}
				if (dsRequestBuilder_ == null) {
					result.dsRequest_ = dsRequest_;
				} else {
					result.dsRequest_ = dsRequestBuilder_.build();
				}
				// The result shares this list. Freezing it and clearing the bit makes the next
				// edit on this builder copy the list first, so the built message never changes
				// afterwards.
				if (((bitField0_ & 0x00008000) == 0x00008000)) {
					ports_ = java.util.Collections.unmodifiableList(ports_);
					bitField0_ = (bitField0_ & ~0x00008000);
				}
				result.ports_ = ports_;
				if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
					// ports has no presence bit in the message, so every later builder bit shifts
					// down by one here, and by two after providers.
					to_bitField0_ |= 0x00008000;
				}
				if (desktopInfoBuilder_ == null) {
					result.desktopInfo_ = desktopInfo_;
				} else {
					result.desktopInfo_ = desktopInfoBuilder_.build();
				}
				if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
					to_bitField0_ |= 0x00010000;
				}
				if (desktopEventBuilder_ == null) {
					result.desktopEvent_ = desktopEvent_;
				} else {
					result.desktopEvent_ = desktopEventBuilder_.build();
				}
				// With a repeated field builder, the list comes from its build; otherwise the same
				// freeze-and-share rule as for ports applies.
				if (providersBuilder_ == null) {
					if (((bitField0_ & 0x00040000) == 0x00040000)) {
						providers_ = java.util.Collections.unmodifiableList(providers_);
						bitField0_ = (bitField0_ & ~0x00040000);
					}
					result.providers_ = providers_;
				} else {
					result.providers_ = providersBuilder_.build();
				}
				if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
					to_bitField0_ |= 0x00020000;
				}
				if (systemInfoBuilder_ == null) {
					result.systemInfo_ = systemInfo_;
				} else {
					result.systemInfo_ = systemInfoBuilder_.build();
				}
				if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
					to_bitField0_ |= 0x00040000;
				}
				if (networkInfoBuilder_ == null) {
					result.networkInfo_ = networkInfo_;
				} else {
					result.networkInfo_ = networkInfoBuilder_.build();
				}
				if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
					to_bitField0_ |= 0x00080000;
				}
				if (switchProviderBuilder_ == null) {
					result.switchProvider_ = switchProvider_;
				} else {
					result.switchProvider_ = switchProviderBuilder_.build();
				}
				if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
					to_bitField0_ |= 0x00100000;
				}
				if (sessionServerBuilder_ == null) {
					result.sessionServer_ = sessionServer_;
				} else {
					result.sessionServer_ = sessionServerBuilder_.build();
				}
				if (filesBuilder_ == null) {
					if (((bitField0_ & 0x00800000) == 0x00800000)) {
						files_ = java.util.Collections.unmodifiableList(files_);
						bitField0_ = (bitField0_ & ~0x00800000);
					}
					result.files_ = files_;
				} else {
					result.files_ = filesBuilder_.build();
				}
				if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
					to_bitField0_ |= 0x00200000;
				}
				if (fileContentBuilder_ == null) {
					result.fileContent_ = fileContent_;
				} else {
					result.fileContent_ = fileContentBuilder_.build();
				}
				if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
					to_bitField0_ |= 0x00400000;
				}
				if (fileTransferLoginBuilder_ == null) {
					result.fileTransferLogin_ = fileTransferLogin_;
				} else {
					result.fileTransferLogin_ = fileTransferLoginBuilder_.build();
				}
				if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
					to_bitField0_ |= 0x00800000;
				}
				if (fileTransferLoginReturnBuilder_ == null) {
					result.fileTransferLoginReturn_ = fileTransferLoginReturn_;
				} else {
					result.fileTransferLoginReturn_ = fileTransferLoginReturnBuilder_.build();
				}
				if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
					to_bitField0_ |= 0x01000000;
				}
				if (fileTransferDataBuilder_ == null) {
					result.fileTransferData_ = fileTransferData_;
				} else {
					result.fileTransferData_ = fileTransferDataBuilder_.build();
				}
				if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
					to_bitField0_ |= 0x02000000;
				}
				if (fileSendRequestBuilder_ == null) {
					result.fileSendRequest_ = fileSendRequest_;
				} else {
					result.fileSendRequest_ = fileSendRequestBuilder_.build();
				}
				if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
					to_bitField0_ |= 0x04000000;
				}
				if (fileSendRespondBuilder_ == null) {
					result.fileSendRespond_ = fileSendRespond_;
				} else {
					result.fileSendRespond_ = fileSendRespondBuilder_.build();
				}
				if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
					to_bitField0_ |= 0x08000000;
				}
				if (fileTransferNotifyBuilder_ == null) {
					result.fileTransferNotify_ = fileTransferNotify_;
				} else {
					result.fileTransferNotify_ = fileTransferNotifyBuilder_.build();
				}
				// Only presence bits reach the message. The builder keeps its own bits, minus the
				// cleared list-ownership ones.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Only a SignalProtocol takes the typed field-by-field path. Any other message type
			 * goes to the generic superclass merge.
			 */
			public Builder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof SignalProtocol) {
					return mergeFrom((SignalProtocol) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Scalars from other overwrite ours, nested messages merge field by field, and
			 * repeated fields append. Merging the default instance, checked by identity, changes
			 * nothing.
			 */
			public Builder mergeFrom(SignalProtocol other) {
				if (other == com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol
						.getDefaultInstance())
					return this;
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasVersion()) {
					setVersion(other.getVersion());
				}
				if (other.hasDataLength()) {
					setDataLength(other.getDataLength());
				}
				// The raw field is copied because it may hold a String or a ByteString. Going
				// through the getter would force a conversion.
				if (other.hasDataString()) {
					bitField0_ |= 0x00000008;
					dataString_ = other.dataString_;
					onChanged();
				}
				if (other.hasDataBytes()) {
					setDataBytes(other.getDataBytes());
				}
				if (other.hasDataInt()) {
					setDataInt(other.getDataInt());
				}
				if (other.hasGraphic()) {
					mergeGraphic(other.getGraphic());
				}
				if (other.hasProviderLogin()) {
					mergeProviderLogin(other.getProviderLogin());
				}
				if (other.hasProviderLoginRespond()) {
					mergeProviderLoginRespond(other.getProviderLoginRespond());
				}
				if (other.hasUserLogin()) {
					mergeUserLogin(other.getUserLogin());
				}
				if (other.hasUserLoginRespond()) {
					mergeUserLoginRespond(other.getUserLoginRespond());
				}
				if (other.hasUserRequest()) {
					mergeUserRequest(other.getUserRequest());
				}
				if (other.hasRequestSuccess()) {
					mergeRequestSuccess(other.getRequestSuccess());
				}
				if (other.hasRsa()) {
					mergeRsa(other.getRsa());
				}
				if (other.hasDsRequest()) {
					mergeDsRequest(other.getDsRequest());
				}
				// When our list is empty, other's immutable list is shared instead of copied.
				// Clearing the bit marks it as not ours, so a later add copies it before mutating.
				if (!other.ports_.isEmpty()) {
					if (ports_.isEmpty()) {
						ports_ = other.ports_;
						bitField0_ = (bitField0_ & ~0x00008000);
					} else {
						ensurePortsIsMutable();
						ports_.addAll(other.ports_);
					}
					onChanged();
				}
				if (other.hasDesktopInfo()) {
					mergeDesktopInfo(other.getDesktopInfo());
				}
				if (other.hasDesktopEvent()) {
					mergeDesktopEvent(other.getDesktopEvent());
				}
				if (providersBuilder_ == null) {
					if (!other.providers_.isEmpty()) {
						if (providers_.isEmpty()) {
							providers_ = other.providers_;
							bitField0_ = (bitField0_ & ~0x00040000);
						} else {
							ensureProvidersIsMutable();
							providers_.addAll(other.providers_);
						}
						onChanged();
					}
				} else {
					// An empty field builder is dropped so other's list can be shared. A new
					// builder is created only when alwaysUseFieldBuilders demands one.
					if (!other.providers_.isEmpty()) {
						if (providersBuilder_.isEmpty()) {
							providersBuilder_.dispose();
							providersBuilder_ = null;
							providers_ = other.providers_;
							bitField0_ = (bitField0_ & ~0x00040000);
							providersBuilder_ = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders
									? getProvidersFieldBuilder() : null;
						} else {
							// A non-empty field builder gets other's elements appended after its
							// own, keeping order.
							providersBuilder_.addAllMessages(other.providers_);
						}
					}
				}
				if (other.hasSystemInfo()) {
					mergeSystemInfo(other.getSystemInfo());
				}
				if (other.hasNetworkInfo()) {
					mergeNetworkInfo(other.getNetworkInfo());
				}
				if (other.hasSwitchProvider()) {
					mergeSwitchProvider(other.getSwitchProvider());
				}
				if (other.hasSessionServer()) {
					mergeSessionServer(other.getSessionServer());
				}
				// Same sharing rule as providers: an empty local list adopts other's list,
				// otherwise elements are appended.
				if (filesBuilder_ == null) {
					if (!other.files_.isEmpty()) {
						if (files_.isEmpty()) {
							files_ = other.files_;
							bitField0_ = (bitField0_ & ~0x00800000);
						} else {
							ensureFilesIsMutable();
							files_.addAll(other.files_);
						}
						onChanged();
					}
				} else {
					if (!other.files_.isEmpty()) {
						if (filesBuilder_.isEmpty()) {
							filesBuilder_.dispose();
							filesBuilder_ = null;
							files_ = other.files_;
							bitField0_ = (bitField0_ & ~0x00800000);
							filesBuilder_ = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders
									? getFilesFieldBuilder() : null;
						} else {
							filesBuilder_.addAllMessages(other.files_);
						}
					}
				}
				if (other.hasFileContent()) {
					mergeFileContent(other.getFileContent());
				}
				if (other.hasFileTransferLogin()) {
					mergeFileTransferLogin(other.getFileTransferLogin());
				}
				if (other.hasFileTransferLoginReturn()) {
					mergeFileTransferLoginReturn(other.getFileTransferLoginReturn());
				}
				if (other.hasFileTransferData()) {
					mergeFileTransferData(other.getFileTransferData());
				}
				if (other.hasFileSendRequest()) {
					mergeFileSendRequest(other.getFileSendRequest());
				}
				if (other.hasFileSendRespond()) {
					mergeFileSendRespond(other.getFileSendRespond());
				}
				if (other.hasFileTransferNotify()) {
					mergeFileTransferNotify(other.getFileTransferNotify());
				}
				// Unknown fields from other are kept so that re-serializing does not drop them.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * type and version must be present. Nested messages are checked only when present, and
			 * each element of providers and files must itself be initialized. Empty lists pass.
			 */
			public final boolean isInitialized() {
				if (!hasType()) {

					return false;
				}
				if (!hasVersion()) {

					return false;
				}
				if (hasGraphic()) {
					if (!getGraphic().isInitialized()) {

						return false;
					}
				}
				if (hasProviderLogin()) {
					if (!getProviderLogin().isInitialized()) {

						return false;
					}
				}
				if (hasProviderLoginRespond()) {
					if (!getProviderLoginRespond().isInitialized()) {

						return false;
					}
				}
				if (hasUserLogin()) {
					if (!getUserLogin().isInitialized()) {

						return false;
					}
				}
				if (hasUserLoginRespond()) {
					if (!getUserLoginRespond().isInitialized()) {

						return false;
					}
				}
				if (hasUserRequest()) {
					if (!getUserRequest().isInitialized()) {

						return false;
					}
				}
				if (hasRequestSuccess()) {
					if (!getRequestSuccess().isInitialized()) {

						return false;
					}
				}
				if (hasRsa()) {
					if (!getRsa().isInitialized()) {

						return false;
					}
				}
				if (hasDsRequest()) {
					if (!getDsRequest().isInitialized()) {

						return false;
					}
				}
				if (hasDesktopInfo()) {
					if (!getDesktopInfo().isInitialized()) {

						return false;
					}
				}
				if (hasDesktopEvent()) {
					if (!getDesktopEvent().isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getProvidersCount(); i++) {
					if (!getProviders(i).isInitialized()) {

						return false;
					}
				}
				if (hasSystemInfo()) {
					if (!getSystemInfo().isInitialized()) {

						return false;
					}
				}
				if (hasNetworkInfo()) {
					if (!getNetworkInfo().isInitialized()) {

						return false;
					}
				}
				if (hasSwitchProvider()) {
					if (!getSwitchProvider().isInitialized()) {

						return false;
					}
				}
				if (hasSessionServer()) {
					if (!getSessionServer().isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getFilesCount(); i++) {
					if (!getFiles(i).isInitialized()) {

						return false;
					}
				}
				if (hasFileContent()) {
					if (!getFileContent().isInitialized()) {

						return false;
					}
				}
				if (hasFileTransferLogin()) {
					if (!getFileTransferLogin().isInitialized()) {

						return false;
					}
				}
				if (hasFileTransferLoginReturn()) {
					if (!getFileTransferLoginReturn().isInitialized()) {

						return false;
					}
				}
				if (hasFileTransferData()) {
					if (!getFileTransferData().isInitialized()) {

						return false;
					}
				}
				if (hasFileSendRequest()) {
					if (!getFileSendRequest().isInitialized()) {

						return false;
					}
				}
				if (hasFileSendRespond()) {
					if (!getFileSendRespond().isInitialized()) {

						return false;
					}
				}
				if (hasFileTransferNotify()) {
					if (!getFileTransferNotify().isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * Parses a message from the stream and merges it into this builder.
			 */
			public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				SignalProtocol parsedMessage = null;
				try {
					// Parse errors are rethrown, but the finally block first merges whatever was
					// read before the failure. After an exception this builder can therefore hold
					// a partial message.
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (SignalProtocol) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Resets to the message default rather than a literal, so this stays in step with the
			 * message's own default.
			 */
			public Builder clearDataBytes() {
				bitField0_ = (bitField0_ & ~16);
				dataBytes_ = SignalProtocol.getDefaultInstance().getDataBytes();
				onChanged();
				return this;
			}

			public Builder clearDataInt() {
				bitField0_ = (bitField0_ & ~32);
				dataInt_ = 0;
				onChanged();
				return this;
			}

			public Builder clearDataLength() {
				bitField0_ = (bitField0_ & ~4);
				// Restores -1, the same default the field starts with, not 0.
				dataLength_ = -1;
				onChanged();
				return this;
			}

			public Builder clearDataString() {
				bitField0_ = (bitField0_ & ~8);
				dataString_ = SignalProtocol.getDefaultInstance().getDataString();
				onChanged();
				return this;
			}

			/**
			 * In builder mode the existing field builder is kept and reset to the default, rather
			 * than discarded.
			 */
			public Builder clearGraphic() {
				if (graphicBuilder_ == null) {
					graphic_ = CChelperB2BProtocolData.DsGraphic.getDefaultInstance();
					onChanged();
				} else {
					graphicBuilder_.clear();
				}
				// The presence bit is cleared only after the value is reset, in either mode.
				bitField0_ = (bitField0_ & ~64);
				return this;
			}

			public Builder clearProviderLogin() {
				if (providerLoginBuilder_ == null) {
					providerLogin_ = CChelperB2BProtocolData.ProviderLogin.getDefaultInstance();
					onChanged();
				} else {
					providerLoginBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~128);
				return this;
			}

			public Builder clearProviderLoginRespond() {
				if (providerLoginRespondBuilder_ == null) {
					providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond.getDefaultInstance();
					onChanged();
				} else {
					providerLoginRespondBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~256);
				return this;
			}

			public Builder clearType() {
				// -2 is ~1 and clears only the type bit.
				bitField0_ = (bitField0_ & -2);
				type_ = 0;
				onChanged();
				return this;
			}

			public Builder clearUserLogin() {
				if (userLoginBuilder_ == null) {
					userLogin_ = CChelperB2BProtocolData.UserLogin.getDefaultInstance();
					onChanged();
				} else {
					userLoginBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~512);
				return this;
			}

			public Builder clearVersion() {
				// -3 is ~2 and clears only the version bit.
				bitField0_ = (bitField0_ & -3);
				version_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Lazily switches graphic to builder mode, seeded with the current message. From then
			 * on graphic_ is null and the field builder is the only copy, so every accessor must
			 * check graphicBuilder_ first.
			 */
			private SingleFieldBuilder<CChelperB2BProtocolData.DsGraphic, CChelperB2BProtocolData.DsGraphic.Builder, CChelperB2BProtocolData.DsGraphicOrBuilder> getGraphicFieldBuilder() {
				if (graphicBuilder_ == null) {
					// isClean() tells the child whether this builder already has pending changes,
					// and getParentForChildren() lets nested edits mark this builder changed.
					graphicBuilder_ = new SingleFieldBuilder<>(getGraphic(), getParentForChildren(), isClean());
					// The plain field is dropped so two copies can never drift apart.
					graphic_ = null;
				}
				return graphicBuilder_;
			}

			/**
			 * Asking for the nested builder marks the field present even if the caller never edits
			 * it.
			 */
			public CChelperB2BProtocolData.ProviderLogin.Builder getProviderLoginBuilder() {
				bitField0_ = (bitField0_ | 0x80);
				onChanged();
				return (CChelperB2BProtocolData.ProviderLogin.Builder) getProviderLoginFieldBuilder().getBuilder();
			}

			/**
			 * Returns the live field builder's view when in builder mode, so later edits through
			 * getProviderLoginBuilder show up here.
			 */
			public CChelperB2BProtocolData.ProviderLoginOrBuilder getProviderLoginOrBuilder() {
				if (providerLoginBuilder_ != null) {
					return providerLoginBuilder_.getMessageOrBuilder();
				}
				return providerLogin_;
			}

			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLogin, CChelperB2BProtocolData.ProviderLogin.Builder, CChelperB2BProtocolData.ProviderLoginOrBuilder> getProviderLoginFieldBuilder() {
				if (providerLoginBuilder_ == null) {
					providerLoginBuilder_ = new SingleFieldBuilder<>(getProviderLogin(), getParentForChildren(),
							isClean());
					providerLogin_ = null;
				}
				return providerLoginBuilder_;
			}

			public CChelperB2BProtocolData.ProviderLoginRespond.Builder getProviderLoginRespondBuilder() {
				bitField0_ = (bitField0_ | 0x100);
				onChanged();
				return (CChelperB2BProtocolData.ProviderLoginRespond.Builder) getProviderLoginRespondFieldBuilder()
						.getBuilder();
			}

			public CChelperB2BProtocolData.ProviderLoginRespondOrBuilder getProviderLoginRespondOrBuilder() {
				if (providerLoginRespondBuilder_ != null) {
					return providerLoginRespondBuilder_.getMessageOrBuilder();
				}
				return providerLoginRespond_;
			}

			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLoginRespond, CChelperB2BProtocolData.ProviderLoginRespond.Builder, CChelperB2BProtocolData.ProviderLoginRespondOrBuilder> getProviderLoginRespondFieldBuilder() {
				if (providerLoginRespondBuilder_ == null) {
					providerLoginRespondBuilder_ = new SingleFieldBuilder<>(getProviderLoginRespond(),
							getParentForChildren(), isClean());
					providerLoginRespond_ = null;
				}
				return providerLoginRespondBuilder_;
			}

			public int getDataInt() {
				return dataInt_;
			}

			public int getDataLength() {
				return dataLength_;
			}

			/**
			 * If the stored form is a ByteString, this decodes it as UTF-8. Malformed bytes still
			 * return a decoded string, but the raw bytes are kept so getDataStringBytes returns
			 * them unchanged.
			 */
			public String getDataString() {
				Object ref = dataString_;
				if (ref instanceof String) {
					return (String) ref;
				}
				ByteString b = (ByteString) ref;
				String s = b.toStringUtf8();
				// cache the decoded form only when the bytes are valid UTF-8
				if (b.isValidUtf8()) {
					dataString_ = s;
				}
				return s;
			}

			/**
			 * Encodes a stored String once and keeps the ByteString, so later byte reads skip
			 * re-encoding. A later getDataString decodes it again.
			 */
			public ByteString getDataStringBytes() {
				Object ref = dataString_;
				if (!(ref instanceof String)) {
					return (ByteString) ref;
				}
				ByteString b = ByteString.copyFromUtf8((String) ref);
				dataString_ = b;
				return b;
			}

			public ByteString getDataBytes() {
				return dataBytes_;
			}

			/**
			 * Once in builder mode this returns a message built from the current builder state,
			 * not a stored object.
			 */
			public CChelperB2BProtocolData.DsGraphic getGraphic() {
				if (graphicBuilder_ == null) {
					return graphic_;
				}
				return graphicBuilder_.getMessage();
			}

			public CChelperB2BProtocolData.DsGraphic.Builder getGraphicBuilder() {
				bitField0_ = (bitField0_ | 0x40);
				onChanged();
				return (CChelperB2BProtocolData.DsGraphic.Builder) getGraphicFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.DsGraphicOrBuilder getGraphicOrBuilder() {
				if (graphicBuilder_ != null) {
					return graphicBuilder_.getMessageOrBuilder();
				}
				return graphic_;
			}

			public CChelperB2BProtocolData.ProviderLogin getProviderLogin() {
				if (providerLoginBuilder_ == null) {
					return providerLogin_;
				}
				return providerLoginBuilder_.getMessage();
			}

			public CChelperB2BProtocolData.ProviderLoginRespond getProviderLoginRespond() {
				if (providerLoginRespondBuilder_ == null) {
					return providerLoginRespond_;
				}
				return providerLoginRespondBuilder_.getMessage();
			}

			public int getType() {
				return type_;
			}

			public CChelperB2BProtocolData.UserLogin getUserLogin() {
				if (userLoginBuilder_ == null) {
					return userLogin_;
				}
				return userLoginBuilder_.getMessage();
			}

			public CChelperB2BProtocolData.UserLoginRespond getUserLoginRespond() {
				if (userLoginRespondBuilder_ == null) {
					return userLoginRespond_;
				}
				return userLoginRespondBuilder_.getMessage();
			}

			public CChelperB2BProtocolData.UserLogin.Builder getUserLoginBuilder() {
				bitField0_ = (bitField0_ | 0x200);
				onChanged();
				return (CChelperB2BProtocolData.UserLogin.Builder) getUserLoginFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.UserLoginOrBuilder getUserLoginOrBuilder() {
				if (userLoginBuilder_ != null) {
					return userLoginBuilder_.getMessageOrBuilder();
				}
				return userLogin_;
			}

			public int getVersion() {
				return version_;
			}

			public boolean hasDataBytes() {
				return (bitField0_ & 0x10) == 16;
			}

			public boolean hasDataInt() {
				return (bitField0_ & 0x20) == 32;
			}

			public boolean hasDataLength() {
				return (bitField0_ & 0x4) == 4;
			}

			public boolean hasDataString() {
				return (bitField0_ & 0x8) == 8;
			}

			public boolean hasGraphic() {
				return (bitField0_ & 0x40) == 64;
			}

			public boolean hasProviderLogin() {
				return (bitField0_ & 0x80) == 128;
			}

			public boolean hasProviderLoginRespond() {
				return (bitField0_ & 0x100) == 256;
			}

			public boolean hasType() {
				return (bitField0_ & 0x1) == 1;
			}

			public boolean hasUserLogin() {
				return (bitField0_ & 0x200) == 512;
			}

			public boolean hasUserLoginRespond() {
				return (bitField0_ & 0x400) == 1024;
			}

			public boolean hasVersion() {
				return (bitField0_ & 0x2) == 2;
			}

			private SingleFieldBuilder<CChelperB2BProtocolData.UserLogin, CChelperB2BProtocolData.UserLogin.Builder, CChelperB2BProtocolData.UserLoginOrBuilder> getUserLoginFieldBuilder() {
				if (userLoginBuilder_ == null) {
					userLoginBuilder_ = new SingleFieldBuilder<>(getUserLogin(), getParentForChildren(), isClean());
					userLogin_ = null;
				}
				return userLoginBuilder_;
			}

			/**
			 * Merges into an existing value only when one is present and is not the shared default
			 * instance. Otherwise the argument replaces it outright.
			 */
			public Builder mergeGraphic(CChelperB2BProtocolData.DsGraphic value) {
				if (graphicBuilder_ == null) {
					// The default-instance test compares identity, not content, so a non-default
					// object with default content is still merged field by field.
					if (((bitField0_ & 0x40) == 64) && (graphic_ != CChelperB2BProtocolData.DsGraphic
							.getDefaultInstance())) {
						// buildPartial does not check required fields, so merging never throws for
						// an incomplete message.
						graphic_ = CChelperB2BProtocolData.DsGraphic.newBuilder(graphic_).mergeFrom(value)
								.buildPartial();
					} else {
						graphic_ = value;
					}
					onChanged();
				} else {
					graphicBuilder_.mergeFrom(value);
				}
				// The bit is set in both branches, so even merging an empty message makes
				// hasGraphic true.
				bitField0_ = (bitField0_ | 0x40);
				return this;
			}

			public Builder mergeProviderLogin(CChelperB2BProtocolData.ProviderLogin value) {
				if (providerLoginBuilder_ == null) {
					if (((bitField0_ & 0x80) == 128) && (providerLogin_ != CChelperB2BProtocolData.ProviderLogin
							.getDefaultInstance())) {
						providerLogin_ = CChelperB2BProtocolData.ProviderLogin.newBuilder(providerLogin_)
								.mergeFrom(value).buildPartial();
					} else {
						providerLogin_ = value;
					}
					onChanged();
				} else {
					providerLoginBuilder_.mergeFrom(value);
				}
				bitField0_ = (bitField0_ | 0x80);
				return this;
			}

			public Builder mergeProviderLoginRespond(CChelperB2BProtocolData.ProviderLoginRespond value) {
				if (providerLoginRespondBuilder_ == null) {
					if (((bitField0_ & 0x100) == 256) && (providerLoginRespond_ != CChelperB2BProtocolData.ProviderLoginRespond
							.getDefaultInstance())) {
						providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond
								.newBuilder(providerLoginRespond_).mergeFrom(value).buildPartial();
					} else {
						providerLoginRespond_ = value;
					}
					onChanged();
				} else {
					providerLoginRespondBuilder_.mergeFrom(value);
				}
				bitField0_ = (bitField0_ | 0x100);
				return this;
			}

			public Builder mergeUserLogin(CChelperB2BProtocolData.UserLogin value) {
				if (userLoginBuilder_ == null) {
					if (((bitField0_ & 0x200) == 512) && (userLogin_ != CChelperB2BProtocolData.UserLogin
							.getDefaultInstance())) {
						userLogin_ = CChelperB2BProtocolData.UserLogin.newBuilder(userLogin_).mergeFrom(value)
								.buildPartial();
					} else {
						userLogin_ = value;
					}
					onChanged();
				} else {
					userLoginBuilder_.mergeFrom(value);
				}
				bitField0_ = (bitField0_ | 0x200);
				return this;
			}

			public Builder mergeUserLoginRespond(CChelperB2BProtocolData.UserLoginRespond value) {
				if (userLoginRespondBuilder_ == null) {
					if (((bitField0_ & 0x400) == 1024) && (userLoginRespond_ != CChelperB2BProtocolData.UserLoginRespond
							.getDefaultInstance())) {
						userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond
								.newBuilder(userLoginRespond_).mergeFrom(value).buildPartial();
					} else {
						userLoginRespond_ = value;
					}
					onChanged();
				} else {
					userLoginRespondBuilder_.mergeFrom(value);
				}
				bitField0_ = (bitField0_ | 0x400);
				return this;
			}

			/**
			 * As with the string setters, a null argument throws before the presence bit is
			 * touched.
			 */
			public Builder setDataBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ = (bitField0_ | 0x10);
				dataBytes_ = value;
				onChanged();
				return this;
			}

			public Builder setDataInt(int value) {
				bitField0_ = (bitField0_ | 0x20);
				dataInt_ = value;
				onChanged();
				return this;
			}

			public Builder setDataLength(int value) {
				bitField0_ = (bitField0_ | 0x4);
				dataLength_ = value;
				onChanged();
				return this;
			}

			/**
			 * A null argument throws NullPointerException before any state changes, so the
			 * presence bit stays as it was.
			 */
			public Builder setDataString(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ = (bitField0_ | 0x8);
				dataString_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without UTF-8 validation. A later getDataString decodes them then.
			 */
			public Builder setDataStringBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ = (bitField0_ | 0x8);
				dataString_ = value;
				onChanged();
				return this;
			}

			/**
			 * The explicit null check runs only in plain-field mode. In builder mode the value
			 * goes straight to the field builder.
			 */
			public Builder setGraphic(CChelperB2BProtocolData.DsGraphic value) {
				if (graphicBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					graphic_ = value;
					onChanged();
				} else {
					graphicBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x40);
				return this;
			}

			/**
			 * build() on the given builder runs before any state here changes. If it fails, this
			 * builder is left untouched.
			 */
			public Builder setGraphic(CChelperB2BProtocolData.DsGraphic.Builder builderForValue) {
				if (graphicBuilder_ == null) {
					graphic_ = builderForValue.build();
					onChanged();
				} else {
					graphicBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ = (bitField0_ | 0x40);
				return this;
			}

			public Builder setProviderLogin(CChelperB2BProtocolData.ProviderLogin value) {
				if (providerLoginBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					providerLogin_ = value;
					onChanged();
				} else {
					providerLoginBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x80);
				return this;
			}

			public Builder setProviderLogin(CChelperB2BProtocolData.ProviderLogin.Builder builderForValue) {
				if (providerLoginBuilder_ == null) {
					providerLogin_ = builderForValue.build();
					onChanged();
				} else {
					providerLoginBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ = (bitField0_ | 0x80);
				return this;
			}

			public Builder setProviderLoginRespond(CChelperB2BProtocolData.ProviderLoginRespond value) {
				if (providerLoginRespondBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					providerLoginRespond_ = value;
					onChanged();
				} else {
					providerLoginRespondBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x100);
				return this;
			}

			public Builder setProviderLoginRespond(CChelperB2BProtocolData.ProviderLoginRespond.Builder builderForValue) {
				if (providerLoginRespondBuilder_ == null) {
					providerLoginRespond_ = builderForValue.build();
					onChanged();
				} else {
					providerLoginRespondBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ = (bitField0_ | 0x100);
				return this;
			}

			public Builder setType(int value) {
				bitField0_ = (bitField0_ | 0x1);
				type_ = value;
				onChanged();
				return this;
			}

			public Builder setUserLogin(CChelperB2BProtocolData.UserLogin value) {
				if (userLoginBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					userLogin_ = value;
					onChanged();
				} else {
					userLoginBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x200);
				return this;
			}

			public Builder setUserLogin(CChelperB2BProtocolData.UserLogin.Builder builderForValue) {
				if (userLoginBuilder_ == null) {
					userLogin_ = builderForValue.build();
					onChanged();
				} else {
					userLoginBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ = (bitField0_ | 0x200);
				return this;
			}

			public Builder setUserLoginRespond(CChelperB2BProtocolData.UserLoginRespond value) {
				if (userLoginRespondBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					userLoginRespond_ = value;
					onChanged();
				} else {
					userLoginRespondBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x400);
				return this;
			}

			public Builder setUserLoginRespond(CChelperB2BProtocolData.UserLoginRespond.Builder builderForValue) {
				if (userLoginRespondBuilder_ == null) {
					userLoginRespond_ = builderForValue.build();
					onChanged();
				} else {
					userLoginRespondBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ = (bitField0_ | 0x400);
				return this;
			}

			public Builder setVersion(int value) {
				bitField0_ = (bitField0_ | 0x2);
				version_ = value;
				onChanged();
				return this;
			}

			public Builder clearUserLoginRespond() {
				if (userLoginRespondBuilder_ == null) {
					userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond
							.getDefaultInstance();
					// onChanged is only called here; in the other branch the nested builder
					// reports the change through its parent.
					onChanged();
				} else {
					userLoginRespondBuilder_.clear();
				}
				// Clearing drops bit 0x400, so the field reads as absent and its getter falls back
				// to the default instance.
				bitField0_ = (bitField0_ & ~0x00000400);
				return this;
			}

			public CChelperB2BProtocolData.UserLoginRespond.Builder getUserLoginRespondBuilder() {
				// The presence bit is set before the builder is handed out, so the field counts as
				// present even if the caller never edits it.
				bitField0_ |= 0x00000400;
				onChanged();
				return getUserLoginRespondFieldBuilder().getBuilder();
			}

			/**
			 * Returns the live nested builder when one exists, so reading does not force a build.
			 */
			public CChelperB2BProtocolData.UserLoginRespondOrBuilder getUserLoginRespondOrBuilder() {
				if (userLoginRespondBuilder_ != null) {
					return userLoginRespondBuilder_.getMessageOrBuilder();
				} else {
					return userLoginRespond_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.UserLoginRespond, CChelperB2BProtocolData.UserLoginRespond.Builder, CChelperB2BProtocolData.UserLoginRespondOrBuilder> getUserLoginRespondFieldBuilder() {
				if (userLoginRespondBuilder_ == null) {
					// The nested builder starts from the current value and gets this builder as
					// its parent, so edits made through it mark this builder as changed too.
					userLoginRespondBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.UserLoginRespond, CChelperB2BProtocolData.UserLoginRespond.Builder, CChelperB2BProtocolData.UserLoginRespondOrBuilder>(
							getUserLoginRespond(), getParentForChildren(),
							isClean());
					// From here on userLoginRespondBuilder_ holds the value and userLoginRespond_
					// stays null; every accessor checks the builder first, so never read the plain
					// field directly once the builder exists.
					userLoginRespond_ = null;
				}
				return userLoginRespondBuilder_;
			}

			public boolean hasUserRequest() {
				return ((bitField0_ & 0x00000800) == 0x00000800);
			}

			public CChelperB2BProtocolData.UserRequest getUserRequest() {
				if (userRequestBuilder_ == null) {
					return userRequest_;
				} else {
					return userRequestBuilder_.getMessage();
				}
			}

			public Builder setUserRequest(
					CChelperB2BProtocolData.UserRequest value) {
				if (userRequestBuilder_ == null) {
					// This null check only covers the plain-field path; with a nested builder the
					// value goes straight to setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					userRequest_ = value;
					onChanged();
				} else {
					userRequestBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000800;
				return this;
			}

			public Builder setUserRequest(
					CChelperB2BProtocolData.UserRequest.Builder builderForValue) {
				if (userRequestBuilder_ == null) {
					// build() throws if builderForValue lacks required fields, and then the
					// presence bit is not set.
					userRequest_ = builderForValue.build();
					onChanged();
				} else {
					userRequestBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000800;
				return this;
			}

			public Builder mergeUserRequest(
					CChelperB2BProtocolData.UserRequest value) {
				if (userRequestBuilder_ == null) {
					// A field-by-field merge happens only when the field is already present and is
					// not the exact default instance, compared by identity; otherwise value simply
					// replaces it. buildPartial skips the required-field check, so the result may
					// be incomplete.
					if (((bitField0_ & 0x00000800) == 0x00000800)
							&& userRequest_ != CChelperB2BProtocolData.UserRequest
									.getDefaultInstance()) {
						userRequest_ = CChelperB2BProtocolData.UserRequest
								.newBuilder(userRequest_).mergeFrom(value)
								.buildPartial();
					} else {
						userRequest_ = value;
					}
					onChanged();
				} else {
					userRequestBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000800;
				return this;
			}

			public Builder clearUserRequest() {
				if (userRequestBuilder_ == null) {
					userRequest_ = CChelperB2BProtocolData.UserRequest
							.getDefaultInstance();
					onChanged();
				} else {
					userRequestBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000800);
				return this;
			}

			public CChelperB2BProtocolData.UserRequest.Builder getUserRequestBuilder() {
				// Marks userRequest present up front, even if the returned builder is left
				// untouched.
				bitField0_ |= 0x00000800;
				onChanged();
				return getUserRequestFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.UserRequestOrBuilder getUserRequestOrBuilder() {
				if (userRequestBuilder_ != null) {
					return userRequestBuilder_.getMessageOrBuilder();
				} else {
					return userRequest_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.UserRequest, CChelperB2BProtocolData.UserRequest.Builder, CChelperB2BProtocolData.UserRequestOrBuilder> getUserRequestFieldBuilder() {
				if (userRequestBuilder_ == null) {
					userRequestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.UserRequest, CChelperB2BProtocolData.UserRequest.Builder, CChelperB2BProtocolData.UserRequestOrBuilder>(
							getUserRequest(), getParentForChildren(),
							isClean());
					// From here on userRequestBuilder_ holds the value and userRequest_ stays
					// null; accessors must go through the builder branch.
					userRequest_ = null;
				}
				return userRequestBuilder_;
			}

			public boolean hasRequestSuccess() {
				return ((bitField0_ & 0x00001000) == 0x00001000);
			}

			public CChelperB2BProtocolData.RequestSuccess getRequestSuccess() {
				if (requestSuccessBuilder_ == null) {
					return requestSuccess_;
				} else {
					return requestSuccessBuilder_.getMessage();
				}
			}

			public Builder setRequestSuccess(
					CChelperB2BProtocolData.RequestSuccess value) {
				if (requestSuccessBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					requestSuccess_ = value;
					onChanged();
				} else {
					requestSuccessBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00001000;
				return this;
			}

			public Builder setRequestSuccess(
					CChelperB2BProtocolData.RequestSuccess.Builder builderForValue) {
				if (requestSuccessBuilder_ == null) {
					requestSuccess_ = builderForValue.build();
					onChanged();
				} else {
					requestSuccessBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00001000;
				return this;
			}

			public Builder mergeRequestSuccess(
					CChelperB2BProtocolData.RequestSuccess value) {
				if (requestSuccessBuilder_ == null) {
					// Same rule as mergeUserRequest: merge only into a present, non-default value,
					// otherwise replace.
					if (((bitField0_ & 0x00001000) == 0x00001000)
							&& requestSuccess_ != CChelperB2BProtocolData.RequestSuccess
									.getDefaultInstance()) {
						requestSuccess_ = CChelperB2BProtocolData.RequestSuccess
								.newBuilder(requestSuccess_).mergeFrom(value)
								.buildPartial();
					} else {
						requestSuccess_ = value;
					}
					onChanged();
				} else {
					requestSuccessBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00001000;
				return this;
			}

			public Builder clearRequestSuccess() {
				if (requestSuccessBuilder_ == null) {
					requestSuccess_ = CChelperB2BProtocolData.RequestSuccess
							.getDefaultInstance();
					onChanged();
				} else {
					requestSuccessBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00001000);
				return this;
			}

			public CChelperB2BProtocolData.RequestSuccess.Builder getRequestSuccessBuilder() {
				bitField0_ |= 0x00001000;
				onChanged();
				return getRequestSuccessFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.RequestSuccessOrBuilder getRequestSuccessOrBuilder() {
				if (requestSuccessBuilder_ != null) {
					return requestSuccessBuilder_.getMessageOrBuilder();
				} else {
					return requestSuccess_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.RequestSuccess, CChelperB2BProtocolData.RequestSuccess.Builder, CChelperB2BProtocolData.RequestSuccessOrBuilder> getRequestSuccessFieldBuilder() {
				if (requestSuccessBuilder_ == null) {
					requestSuccessBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.RequestSuccess, CChelperB2BProtocolData.RequestSuccess.Builder, CChelperB2BProtocolData.RequestSuccessOrBuilder>(
							getRequestSuccess(), getParentForChildren(),
							isClean());
					// From here on requestSuccessBuilder_ holds the value and requestSuccess_
					// stays null.
					requestSuccess_ = null;
				}
				return requestSuccessBuilder_;
			}

			public boolean hasRsa() {
				return ((bitField0_ & 0x00002000) == 0x00002000);
			}

			public CChelperB2BProtocolData.RSA getRsa() {
				if (rsaBuilder_ == null) {
					return rsa_;
				} else {
					return rsaBuilder_.getMessage();
				}
			}

			public Builder setRsa(CChelperB2BProtocolData.RSA value) {
				if (rsaBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					rsa_ = value;
					onChanged();
				} else {
					rsaBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00002000;
				return this;
			}

			public Builder setRsa(
					CChelperB2BProtocolData.RSA.Builder builderForValue) {
				if (rsaBuilder_ == null) {
					rsa_ = builderForValue.build();
					onChanged();
				} else {
					rsaBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00002000;
				return this;
			}

			public Builder mergeRsa(CChelperB2BProtocolData.RSA value) {
				if (rsaBuilder_ == null) {
					// Same rule: merge only into a present, non-default value, otherwise replace.
					if (((bitField0_ & 0x00002000) == 0x00002000)
							&& rsa_ != CChelperB2BProtocolData.RSA
									.getDefaultInstance()) {
						rsa_ = CChelperB2BProtocolData.RSA
								.newBuilder(rsa_).mergeFrom(value)
								.buildPartial();
					} else {
						rsa_ = value;
					}
					onChanged();
				} else {
					rsaBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00002000;
				return this;
			}

			public Builder clearRsa() {
				if (rsaBuilder_ == null) {
					rsa_ = CChelperB2BProtocolData.RSA.getDefaultInstance();
					onChanged();
				} else {
					rsaBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00002000);
				return this;
			}

			public CChelperB2BProtocolData.RSA.Builder getRsaBuilder() {
				bitField0_ |= 0x00002000;
				onChanged();
				return getRsaFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.RSAOrBuilder getRsaOrBuilder() {
				if (rsaBuilder_ != null) {
					return rsaBuilder_.getMessageOrBuilder();
				} else {
					return rsa_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.RSA, CChelperB2BProtocolData.RSA.Builder, CChelperB2BProtocolData.RSAOrBuilder> getRsaFieldBuilder() {
				if (rsaBuilder_ == null) {
					rsaBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.RSA, CChelperB2BProtocolData.RSA.Builder, CChelperB2BProtocolData.RSAOrBuilder>(
							getRsa(), getParentForChildren(), isClean());
					// From here on rsaBuilder_ holds the value and rsa_ stays null.
					rsa_ = null;
				}
				return rsaBuilder_;
			}

			public boolean hasDsRequest() {
				return ((bitField0_ & 0x00004000) == 0x00004000);
			}

			public CChelperB2BProtocolData.DesktopSharedRequest getDsRequest() {
				if (dsRequestBuilder_ == null) {
					return dsRequest_;
				} else {
					return dsRequestBuilder_.getMessage();
				}
			}

			public Builder setDsRequest(
					CChelperB2BProtocolData.DesktopSharedRequest value) {
				if (dsRequestBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					dsRequest_ = value;
					onChanged();
				} else {
					dsRequestBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00004000;
				return this;
			}

			public Builder setDsRequest(
					CChelperB2BProtocolData.DesktopSharedRequest.Builder builderForValue) {
				if (dsRequestBuilder_ == null) {
					dsRequest_ = builderForValue.build();
					onChanged();
				} else {
					dsRequestBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00004000;
				return this;
			}

			public Builder mergeDsRequest(
					CChelperB2BProtocolData.DesktopSharedRequest value) {
				if (dsRequestBuilder_ == null) {
					// Same rule: merge only into a present, non-default value, otherwise replace.
					if (((bitField0_ & 0x00004000) == 0x00004000)
							&& dsRequest_ != CChelperB2BProtocolData.DesktopSharedRequest
									.getDefaultInstance()) {
						dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest
								.newBuilder(dsRequest_).mergeFrom(value)
								.buildPartial();
					} else {
						dsRequest_ = value;
					}
					onChanged();
				} else {
					dsRequestBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00004000;
				return this;
			}

			public Builder clearDsRequest() {
				if (dsRequestBuilder_ == null) {
					dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest
							.getDefaultInstance();
					onChanged();
				} else {
					dsRequestBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00004000);
				return this;
			}

			public CChelperB2BProtocolData.DesktopSharedRequest.Builder getDsRequestBuilder() {
				bitField0_ |= 0x00004000;
				onChanged();
				return getDsRequestFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.DesktopSharedRequestOrBuilder getDsRequestOrBuilder() {
				if (dsRequestBuilder_ != null) {
					return dsRequestBuilder_.getMessageOrBuilder();
				} else {
					return dsRequest_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.DesktopSharedRequest, CChelperB2BProtocolData.DesktopSharedRequest.Builder, CChelperB2BProtocolData.DesktopSharedRequestOrBuilder> getDsRequestFieldBuilder() {
				if (dsRequestBuilder_ == null) {
					dsRequestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.DesktopSharedRequest, CChelperB2BProtocolData.DesktopSharedRequest.Builder, CChelperB2BProtocolData.DesktopSharedRequestOrBuilder>(
							getDsRequest(), getParentForChildren(),
							isClean());
					// From here on dsRequestBuilder_ holds the value and dsRequest_ stays null.
					dsRequest_ = null;
				}
				return dsRequestBuilder_;
			}

			// Copies the shared empty list before the first write.
			private void ensurePortsIsMutable() {
				// Bit 0x8000 set means ports_ is an ArrayList this builder owns; clear means it
				// may still be the shared empty list, which must not be written to.
				if (!((bitField0_ & 0x00008000) == 0x00008000)) {
					ports_ = new ArrayList<Integer>(ports_);
					bitField0_ |= 0x00008000;
				}
			}

			public List<Integer> getPortsList() {
				// This is a read-only view of the list at call time; later adds show through it,
				// but a list swapped in by clearPorts does not.
				return Collections.unmodifiableList(ports_);
			}

			public int getPortsCount() {
				return ports_.size();
			}

			public int getPorts(int index) {
				// Unboxes the stored Integer; an index outside 0..count-1 throws
				// IndexOutOfBoundsException.
				return ports_.get(index);
			}

			public Builder setPorts(int index, int value) {
				ensurePortsIsMutable();
				// index must already exist; set cannot grow the list.
				ports_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addPorts(int value) {
				ensurePortsIsMutable();
				ports_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllPorts(
					Iterable<? extends Integer> values) {
				ensurePortsIsMutable();
				// Elements are appended after the existing ones, in iteration order; duplicates
				// are kept.
				AbstractMessageLite.Builder.addAll(values, ports_);
				onChanged();
				return this;
			}

			public Builder clearPorts() {
				// Swaps in the shared empty list instead of clearing in place, so views returned
				// earlier keep the old contents; dropping bit 0x8000 makes the next write copy
				// again.
				ports_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00008000);
				onChanged();
				return this;
			}

			public boolean hasDesktopInfo() {
				return ((bitField0_ & 0x00010000) == 0x00010000);
			}

			public CChelperB2BProtocolData.DesktopInfo getDesktopInfo() {
				if (desktopInfoBuilder_ == null) {
					return desktopInfo_;
				} else {
					return desktopInfoBuilder_.getMessage();
				}
			}

			public Builder setDesktopInfo(
					CChelperB2BProtocolData.DesktopInfo value) {
				if (desktopInfoBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					desktopInfo_ = value;
					onChanged();
				} else {
					desktopInfoBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00010000;
				return this;
			}

			public Builder setDesktopInfo(
					CChelperB2BProtocolData.DesktopInfo.Builder builderForValue) {
				if (desktopInfoBuilder_ == null) {
					desktopInfo_ = builderForValue.build();
					onChanged();
				} else {
					desktopInfoBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00010000;
				return this;
			}

			public Builder mergeDesktopInfo(
					CChelperB2BProtocolData.DesktopInfo value) {
				if (desktopInfoBuilder_ == null) {
					// Same rule: merge only into a present, non-default value, otherwise replace.
					if (((bitField0_ & 0x00010000) == 0x00010000)
							&& desktopInfo_ != CChelperB2BProtocolData.DesktopInfo
									.getDefaultInstance()) {
						desktopInfo_ = CChelperB2BProtocolData.DesktopInfo
								.newBuilder(desktopInfo_).mergeFrom(value)
								.buildPartial();
					} else {
						desktopInfo_ = value;
					}
					onChanged();
				} else {
					desktopInfoBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00010000;
				return this;
			}

			public Builder clearDesktopInfo() {
				if (desktopInfoBuilder_ == null) {
					desktopInfo_ = CChelperB2BProtocolData.DesktopInfo
							.getDefaultInstance();
					onChanged();
				} else {
					desktopInfoBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00010000);
				return this;
			}

			public CChelperB2BProtocolData.DesktopInfo.Builder getDesktopInfoBuilder() {
				bitField0_ |= 0x00010000;
				onChanged();
				return getDesktopInfoFieldBuilder().getBuilder();
			}

			public CChelperB2BProtocolData.DesktopInfoOrBuilder getDesktopInfoOrBuilder() {
				if (desktopInfoBuilder_ != null) {
					return desktopInfoBuilder_.getMessageOrBuilder();
				} else {
					return desktopInfo_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.DesktopInfo, CChelperB2BProtocolData.DesktopInfo.Builder, CChelperB2BProtocolData.DesktopInfoOrBuilder> getDesktopInfoFieldBuilder() {
				if (desktopInfoBuilder_ == null) {
					desktopInfoBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CChelperB2BProtocolData.DesktopInfo, CChelperB2BProtocolData.DesktopInfo.Builder, CChelperB2BProtocolData.DesktopInfoOrBuilder>(
							getDesktopInfo(), getParentForChildren(),
							isClean());
					// From here on desktopInfoBuilder_ holds the value and desktopInfo_ stays
					// null.
					desktopInfo_ = null;
				}
				return desktopInfoBuilder_;
			}

			/**
			 * Bit 0x20000 is the next flag after desktopInfo's 0x10000.
			 */
			public boolean hasDesktopEvent() {
				return ((bitField0_ & 0x00020000) == 0x00020000);
			}

            @Override
            public CChelperB2BProtocolData.DsEvent getDesktopEvent() {
                return this.desktopEventBuilder_ == null ? this.desktopEvent_ : this.desktopEventBuilder_.getMessage();
            }

            public Builder setDesktopEvent(CChelperB2BProtocolData.DsEvent value) {
                if (this.desktopEventBuilder_ == null) {
                    // Null is rejected before any state changes, so a failed call leaves both the
                    // field and its bit as they were.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.desktopEvent_ = value;
                    // onChanged lets a parent builder know this one changed. The nested-builder
                    // branch skips it here because that builder notifies on its own.
                    this.onChanged();
                } else {
                    this.desktopEventBuilder_.setMessage(value);
                }

                // Bit 131072 (1 << 17) marks desktopEvent as set. The other single message fields
                // use the same scheme: 524288 (1 << 19) systemInfo, 1048576 (1 << 20) networkInfo,
                // 2097152 (1 << 21) switchProvider, 4194304 (1 << 22) sessionServer.
                this.bitField0_ |= 131072;
                return this;
            }

            public Builder setDesktopEvent(com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsEvent.Builder builderForValue) {
                if (this.desktopEventBuilder_ == null) {
                    // build() throws if the given builder lacks required fields, unlike
                    // mergeDesktopEvent, which uses buildPartial.
                    this.desktopEvent_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.desktopEventBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 131072;
                return this;
            }

            public Builder mergeDesktopEvent(CChelperB2BProtocolData.DsEvent value) {
                if (this.desktopEventBuilder_ == null) {
                    // Merges field by field only when desktopEvent is already set and is not the
                    // default instance; otherwise value replaces it outright. The default check is
                    // by reference, so a separate but empty DsEvent is still merged into.
                    // buildPartial keeps the merged result even if required fields are still
                    // missing.
                    if ((this.bitField0_ & 131072) == 131072 && this.desktopEvent_ != CChelperB2BProtocolData.DsEvent.getDefaultInstance()) {
                        this.desktopEvent_ = CChelperB2BProtocolData.DsEvent.newBuilder(this.desktopEvent_).mergeFrom(value).buildPartial();
                    } else {
                        this.desktopEvent_ = value;
                    }

                    this.onChanged();
                } else {
                    this.desktopEventBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 131072;
                return this;
            }

            public Builder clearDesktopEvent() {
                if (this.desktopEventBuilder_ == null) {
                    this.desktopEvent_ = CChelperB2BProtocolData.DsEvent.getDefaultInstance();
                    this.onChanged();
                } else {
                    this.desktopEventBuilder_.clear();
                }

                // -131073 equals ~131072, so only the desktopEvent bit is cleared and the rest of
                // bitField0_ is kept.
                this.bitField0_ &= -131073;
                return this;
            }

            /**
             * Marks desktopEvent as set before handing out the nested builder, because the
             * caller's edits go straight into it. The field therefore reads as set even if the
             * caller changes nothing. This call also moves the field into builder mode
             * permanently.
             */
            public CChelperB2BProtocolData.DsEvent.Builder getDesktopEventBuilder() {
                this.bitField0_ |= 131072;
                this.onChanged();
                return (CChelperB2BProtocolData.DsEvent.Builder)this.getDesktopEventFieldBuilder().getBuilder();
            }

            @Override
            public CChelperB2BProtocolData.DsEventOrBuilder getDesktopEventOrBuilder() {
                return this.desktopEventBuilder_ != null ? this.desktopEventBuilder_.getMessageOrBuilder() : this.desktopEvent_;
            }

            /**
             * Swaps desktopEvent_ for a SingleFieldBuilder seeded with the current value, then
             * nulls desktopEvent_. From then on only desktopEventBuilder_ holds the data, so every
             * getter and setter checks whether the builder is null first. getParentForChildren
             * lets edits made through the nested builder notify this builder.
             */
            private SingleFieldBuilder<CChelperB2BProtocolData.DsEvent, CChelperB2BProtocolData.DsEvent.Builder, CChelperB2BProtocolData.DsEventOrBuilder> getDesktopEventFieldBuilder() {
                if (this.desktopEventBuilder_ == null) {
                    this.desktopEventBuilder_ = new SingleFieldBuilder<>(this.getDesktopEvent(), this.getParentForChildren(), this.isClean());
                    this.desktopEvent_ = null;
                }

                return this.desktopEventBuilder_;
            }

            /**
             * Copy-on-write guard for providers_. Bit 262144 (1 << 18) does not mean providers are
             * present. It means providers_ is an ArrayList owned by this builder. Until that bit
             * is set, providers_ may be the shared immutable Collections.emptyList(), so every
             * mutating path calls this first; without it add or set would throw
             * UnsupportedOperationException.
             */
            private void ensureProvidersIsMutable() {
                if ((this.bitField0_ & 262144) != 262144) {
                    this.providers_ = new ArrayList<>(this.providers_);
                    this.bitField0_ |= 262144;
                }

            }

            /**
             * Returns a read-only view, so callers cannot change providers_ without going through
             * ensureProvidersIsMutable. The view wraps the list current at call time. If bit 18 is
             * already set, later adds show through it. If a later mutation has to copy first, the
             * view keeps showing the old list.
             */
            @Override
            public List<CChelperB2BProtocolData.Provider> getProvidersList() {
                // The providers getters read from whichever store is active; mixing them would
                // return stale data after the switch to field-builder mode.
                return this.providersBuilder_ == null ? Collections.unmodifiableList(this.providers_) : this.providersBuilder_.getMessageList();
            }

            @Override
            public int getProvidersCount() {
                return this.providersBuilder_ == null ? this.providers_.size() : this.providersBuilder_.getCount();
            }

            @Override
            public CChelperB2BProtocolData.Provider getProviders(int index) {
                return this.providersBuilder_ == null ? this.providers_.get(index) : this.providersBuilder_.getMessage(index);
            }

            /**
             * index must lie in 0..getProvidersCount()-1, otherwise List.set throws
             * IndexOutOfBoundsException. The list is always an owned ArrayList by then, so
             * UnsupportedOperationException cannot occur here.
             */
            public Builder setProviders(int index, CChelperB2BProtocolData.Provider value) {
                if (this.providersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProvidersIsMutable();
                    this.providers_.set(index, value);
                    this.onChanged();
                } else {
                    this.providersBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setProviders(int index, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder builderForValue) {
                if (this.providersBuilder_ == null) {
                    this.ensureProvidersIsMutable();
                    this.providers_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.providersBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addProviders(CChelperB2BProtocolData.Provider value) {
                if (this.providersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProvidersIsMutable();
                    this.providers_.add(value);
                    this.onChanged();
                } else {
                    this.providersBuilder_.addMessage(value);
                }

                return this;
            }

            /**
             * index may equal getProvidersCount() to append. With 2 providers, index 2 appends and
             * index 3 throws IndexOutOfBoundsException.
             */
            public Builder addProviders(int index, CChelperB2BProtocolData.Provider value) {
                if (this.providersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProvidersIsMutable();
                    this.providers_.add(index, value);
                    this.onChanged();
                } else {
                    this.providersBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addProviders(com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder builderForValue) {
                if (this.providersBuilder_ == null) {
                    this.ensureProvidersIsMutable();
                    this.providers_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.providersBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addProviders(int index, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder builderForValue) {
                if (this.providersBuilder_ == null) {
                    this.ensureProvidersIsMutable();
                    this.providers_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.providersBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            /**
             * Elements are appended after the existing ones in iteration order.
             */
            public Builder addAllProviders(Iterable<? extends CChelperB2BProtocolData.Provider> values) {
                if (this.providersBuilder_ == null) {
                    this.ensureProvidersIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.providers_);
                    this.onChanged();
                } else {
                    this.providersBuilder_.addAllMessages(values);
                }

                return this;
            }

            /**
             * Going back to the shared empty list means the builder no longer owns a mutable list,
             * so bit 18 is dropped and the next add copies into a fresh ArrayList. In
             * field-builder mode the bit is left alone, because providers_ is null and no longer
             * read.
             */
            public Builder clearProviders() {
                if (this.providersBuilder_ == null) {
                    this.providers_ = Collections.emptyList();
                    this.bitField0_ &= -262145;
                    this.onChanged();
                } else {
                    this.providersBuilder_.clear();
                }

                return this;
            }

            /**
             * Later elements shift down by one. Removing index 0 from [a, b, c] leaves [b, c].
             */
            public Builder removeProviders(int index) {
                if (this.providersBuilder_ == null) {
                    this.ensureProvidersIsMutable();
                    this.providers_.remove(index);
                    this.onChanged();
                } else {
                    this.providersBuilder_.remove(index);
                }

                return this;
            }

            /**
             * Forces providers into field-builder mode. The returned builder edits that element in
             * place, and the change is seen by the next getProviders(index).
             */
            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder getProvidersBuilder(int index) {
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder)this.getProvidersFieldBuilder().getBuilder(index);
            }

            @Override
            public CChelperB2BProtocolData.ProviderOrBuilder getProvidersOrBuilder(int index) {
                return this.providersBuilder_ == null ? this.providers_.get(index) : this.providersBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends CChelperB2BProtocolData.ProviderOrBuilder> getProvidersOrBuilderList() {
                return this.providersBuilder_ != null ? this.providersBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.providers_);
            }

            /**
             * Appends a default Provider immediately and returns its builder. The count grows by
             * one even if the caller never touches the returned builder.
             */
            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder addProvidersBuilder() {
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder)this.getProvidersFieldBuilder().addBuilder(CChelperB2BProtocolData.Provider.getDefaultInstance());
            }

            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder addProvidersBuilder(int index) {
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder)this.getProvidersFieldBuilder().addBuilder(index, CChelperB2BProtocolData.Provider.getDefaultInstance());
            }

            public List<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder> getProvidersBuilderList() {
                return this.getProvidersFieldBuilder().getBuilderList();
            }

            /**
             * Moves providers into field-builder mode for good. The ownership bit tells
             * RepeatedFieldBuilder whether it may adopt the list as it is or must copy it first.
             * providers_ is then nulled, so afterwards only providersBuilder_ holds the elements.
             */
            private RepeatedFieldBuilder<CChelperB2BProtocolData.Provider, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider.Builder, CChelperB2BProtocolData.ProviderOrBuilder> getProvidersFieldBuilder() {
                if (this.providersBuilder_ == null) {
                    this.providersBuilder_ = new RepeatedFieldBuilder<>(this.providers_, (this.bitField0_ & 262144) == 262144, this.getParentForChildren(), this.isClean());
                    this.providers_ = null;
                }

                return this.providersBuilder_;
            }

            /**
             * Presence depends only on bit 19. systemInfo_ starts as the default instance, so an
             * unset field reads as an empty SystemInfo rather than null.
             */
            @Override
            public boolean hasSystemInfo() {
                return (this.bitField0_ & 524288) == 524288;
            }

            @Override
            public CChelperB2BProtocolData.SystemInfo getSystemInfo() {
                return this.systemInfoBuilder_ == null ? this.systemInfo_ : this.systemInfoBuilder_.getMessage();
            }

            public Builder setSystemInfo(CChelperB2BProtocolData.SystemInfo value) {
                if (this.systemInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.systemInfo_ = value;
                    this.onChanged();
                } else {
                    this.systemInfoBuilder_.setMessage(value);
                }

                this.bitField0_ |= 524288;
                return this;
            }

            public Builder setSystemInfo(com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SystemInfo.Builder builderForValue) {
                if (this.systemInfoBuilder_ == null) {
                    this.systemInfo_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.systemInfoBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 524288;
                return this;
            }

            /**
             * Same merge rule as mergeDesktopEvent, keyed on bit 524288.
             */
            public Builder mergeSystemInfo(CChelperB2BProtocolData.SystemInfo value) {
                if (this.systemInfoBuilder_ == null) {
                    if ((this.bitField0_ & 524288) == 524288 && this.systemInfo_ != CChelperB2BProtocolData.SystemInfo.getDefaultInstance()) {
                        this.systemInfo_ = CChelperB2BProtocolData.SystemInfo.newBuilder(this.systemInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.systemInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.systemInfoBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 524288;
                return this;
            }

            public Builder clearSystemInfo() {
                if (this.systemInfoBuilder_ == null) {
                    this.systemInfo_ = CChelperB2BProtocolData.SystemInfo.getDefaultInstance();
                    this.onChanged();
                } else {
                    this.systemInfoBuilder_.clear();
                }

                this.bitField0_ &= -524289;
                return this;
            }

            /**
             * Same as getDesktopEventBuilder: systemInfo reads as set as soon as its nested
             * builder is handed out.
             */
            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SystemInfo.Builder getSystemInfoBuilder() {
                this.bitField0_ |= 524288;
                this.onChanged();
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SystemInfo.Builder)this.getSystemInfoFieldBuilder().getBuilder();
            }

            @Override
            public CChelperB2BProtocolData.SystemInfoOrBuilder getSystemInfoOrBuilder() {
                return this.systemInfoBuilder_ != null ? this.systemInfoBuilder_.getMessageOrBuilder() : this.systemInfo_;
            }

            private SingleFieldBuilder<CChelperB2BProtocolData.SystemInfo, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SystemInfo.Builder, CChelperB2BProtocolData.SystemInfoOrBuilder> getSystemInfoFieldBuilder() {
                if (this.systemInfoBuilder_ == null) {
                    this.systemInfoBuilder_ = new SingleFieldBuilder<>(this.getSystemInfo(), this.getParentForChildren(), this.isClean());
                    this.systemInfo_ = null;
                }

                return this.systemInfoBuilder_;
            }

            @Override
            public boolean hasNetworkInfo() {
                return (this.bitField0_ & 1048576) == 1048576;
            }

            @Override
            public CChelperB2BProtocolData.NetworkInfo getNetworkInfo() {
                return this.networkInfoBuilder_ == null ? this.networkInfo_ : this.networkInfoBuilder_.getMessage();
            }

            public Builder setNetworkInfo(CChelperB2BProtocolData.NetworkInfo value) {
                if (this.networkInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.networkInfo_ = value;
                    this.onChanged();
                } else {
                    this.networkInfoBuilder_.setMessage(value);
                }

                this.bitField0_ |= 1048576;
                return this;
            }

            public Builder setNetworkInfo(com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.NetworkInfo.Builder builderForValue) {
                if (this.networkInfoBuilder_ == null) {
                    this.networkInfo_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.networkInfoBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 1048576;
                return this;
            }

            /**
             * Same merge rule as mergeDesktopEvent, keyed on bit 1048576.
             */
            public Builder mergeNetworkInfo(CChelperB2BProtocolData.NetworkInfo value) {
                if (this.networkInfoBuilder_ == null) {
                    if ((this.bitField0_ & 1048576) == 1048576 && this.networkInfo_ != CChelperB2BProtocolData.NetworkInfo.getDefaultInstance()) {
                        this.networkInfo_ = CChelperB2BProtocolData.NetworkInfo.newBuilder(this.networkInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.networkInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.networkInfoBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 1048576;
                return this;
            }

            public Builder clearNetworkInfo() {
                if (this.networkInfoBuilder_ == null) {
                    this.networkInfo_ = CChelperB2BProtocolData.NetworkInfo.getDefaultInstance();
                    this.onChanged();
                } else {
                    this.networkInfoBuilder_.clear();
                }

                this.bitField0_ &= -1048577;
                return this;
            }

            /**
             * Same as getDesktopEventBuilder: networkInfo reads as set as soon as its nested
             * builder is handed out.
             */
            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.NetworkInfo.Builder getNetworkInfoBuilder() {
                this.bitField0_ |= 1048576;
                this.onChanged();
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.NetworkInfo.Builder)this.getNetworkInfoFieldBuilder().getBuilder();
            }

            @Override
            public CChelperB2BProtocolData.NetworkInfoOrBuilder getNetworkInfoOrBuilder() {
                return this.networkInfoBuilder_ != null ? this.networkInfoBuilder_.getMessageOrBuilder() : this.networkInfo_;
            }

            private SingleFieldBuilder<CChelperB2BProtocolData.NetworkInfo, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.NetworkInfo.Builder, CChelperB2BProtocolData.NetworkInfoOrBuilder> getNetworkInfoFieldBuilder() {
                if (this.networkInfoBuilder_ == null) {
                    this.networkInfoBuilder_ = new SingleFieldBuilder<>(this.getNetworkInfo(), this.getParentForChildren(), this.isClean());
                    this.networkInfo_ = null;
                }

                return this.networkInfoBuilder_;
            }

            @Override
            public boolean hasSwitchProvider() {
                return (this.bitField0_ & 2097152) == 2097152;
            }

            @Override
            public CChelperB2BProtocolData.SwitchProvider getSwitchProvider() {
                return this.switchProviderBuilder_ == null ? this.switchProvider_ : this.switchProviderBuilder_.getMessage();
            }

            public Builder setSwitchProvider(CChelperB2BProtocolData.SwitchProvider value) {
                if (this.switchProviderBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.switchProvider_ = value;
                    this.onChanged();
                } else {
                    this.switchProviderBuilder_.setMessage(value);
                }

                this.bitField0_ |= 2097152;
                return this;
            }

            public Builder setSwitchProvider(com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SwitchProvider.Builder builderForValue) {
                if (this.switchProviderBuilder_ == null) {
                    this.switchProvider_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.switchProviderBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 2097152;
                return this;
            }

            /**
             * Same merge rule as mergeDesktopEvent, keyed on bit 2097152.
             */
            public Builder mergeSwitchProvider(CChelperB2BProtocolData.SwitchProvider value) {
                if (this.switchProviderBuilder_ == null) {
                    if ((this.bitField0_ & 2097152) == 2097152 && this.switchProvider_ != CChelperB2BProtocolData.SwitchProvider.getDefaultInstance()) {
                        this.switchProvider_ = CChelperB2BProtocolData.SwitchProvider.newBuilder(this.switchProvider_).mergeFrom(value).buildPartial();
                    } else {
                        this.switchProvider_ = value;
                    }

                    this.onChanged();
                } else {
                    this.switchProviderBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 2097152;
                return this;
            }

            public Builder clearSwitchProvider() {
                if (this.switchProviderBuilder_ == null) {
                    this.switchProvider_ = CChelperB2BProtocolData.SwitchProvider.getDefaultInstance();
                    this.onChanged();
                } else {
                    this.switchProviderBuilder_.clear();
                }

                this.bitField0_ &= -2097153;
                return this;
            }

            /**
             * Same as getDesktopEventBuilder: switchProvider reads as set as soon as its nested
             * builder is handed out.
             */
            public com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SwitchProvider.Builder getSwitchProviderBuilder() {
                this.bitField0_ |= 2097152;
                this.onChanged();
                return (com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SwitchProvider.Builder)this.getSwitchProviderFieldBuilder().getBuilder();
            }

            @Override
            public CChelperB2BProtocolData.SwitchProviderOrBuilder getSwitchProviderOrBuilder() {
                return this.switchProviderBuilder_ != null ? this.switchProviderBuilder_.getMessageOrBuilder() : this.switchProvider_;
            }

            private SingleFieldBuilder<CChelperB2BProtocolData.SwitchProvider, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SwitchProvider.Builder, CChelperB2BProtocolData.SwitchProviderOrBuilder> getSwitchProviderFieldBuilder() {
                if (this.switchProviderBuilder_ == null) {
                    this.switchProviderBuilder_ = new SingleFieldBuilder<>(this.getSwitchProvider(), this.getParentForChildren(), this.isClean());
                    this.switchProvider_ = null;
                }

                return this.switchProviderBuilder_;
            }

            @Override
            public boolean hasSessionServer() {
                return (this.bitField0_ & 4194304) == 4194304;
            }

            @Override
            public CChelperB2BProtocolData.SessionServer getSessionServer() {
                return this.sessionServerBuilder_ == null ? this.sessionServer_ : this.sessionServerBuilder_.getMessage();
            }

            public Builder setSessionServer(
                    final CChelperB2BProtocolData.SessionServer value) {
                // Without a field builder the null check has to be done here. With one, the value
                // is handed to setMessage so sub-builders already given out stay linked to this
                // builder.
                if (sessionServerBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    sessionServer_ = value;
                    onChanged();
                } else {
                    sessionServerBuilder_.setMessage(value);
                }
                // Set after either branch, so the field counts as present no matter which storage
                // holds it.
                bitField0_ |= 0x00400000;
                return this;
            }

            public Builder setSessionServer(
                    final CChelperB2BProtocolData.SessionServer.Builder builderForValue) {
                if (sessionServerBuilder_ == null) {
                    sessionServer_ = builderForValue.build();
                    onChanged();
                } else {
                    sessionServerBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00400000;
                return this;
            }

            public Builder mergeSessionServer(
                    final CChelperB2BProtocolData.SessionServer value) {
                if (sessionServerBuilder_ == null) {
                    // Merge only when a non-default value is already present. Otherwise the
                    // incoming message simply replaces the field. The != is an identity check
                    // against the shared default instance, not an equality test. Example: with the
                    // bit unset, merging X leaves sessionServer_ == X.
                    if (((bitField0_ & 0x00400000) == 0x00400000)
                            && sessionServer_ != CChelperB2BProtocolData.SessionServer
                            .getDefaultInstance()) {
                        // buildPartial skips the initialization check, so a merge never fails here
                        // even if required subfields are still missing.
                        sessionServer_ = CChelperB2BProtocolData.SessionServer
                                .newBuilder(
                                        sessionServer_)
                                .mergeFrom(value)
                                .buildPartial();
                    } else {
                        sessionServer_ = value;
                    }
                    onChanged();
                } else {
                    sessionServerBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00400000;
                return this;
            }

            public Builder clearSessionServer() {
                if (sessionServerBuilder_ == null) {
                    sessionServer_ = CChelperB2BProtocolData.SessionServer
                            .getDefaultInstance();
                    onChanged();
                } else {
                    sessionServerBuilder_.clear();
                }
                // The presence bit is cleared, while the stored value is reset to the default
                // instance rather than null. Getters therefore never return null after a clear.
                bitField0_ = (bitField0_ & ~0x00400000);
                return this;
            }

            /**
             * Asking for the sub-builder marks the field present and reports a change before any
             * edit. A caller that fetches it and sets nothing still ends up with a present,
             * default-valued field.
             */
            public CChelperB2BProtocolData.SessionServer.Builder getSessionServerBuilder() {
                bitField0_ |= 0x00400000;
                onChanged();
                return getSessionServerFieldBuilder().getBuilder();
            }

            /**
             * Returns the current value without building it. With a field builder this may be the
             * live builder, so later edits show through.
             */
            public CChelperB2BProtocolData.SessionServerOrBuilder getSessionServerOrBuilder() {
                if (sessionServerBuilder_ != null) {
                    return sessionServerBuilder_.getMessageOrBuilder();
                } else {
                    return sessionServer_;
                }
            }

            private SingleFieldBuilder<CChelperB2BProtocolData.SessionServer, CChelperB2BProtocolData.SessionServer.Builder, CChelperB2BProtocolData.SessionServerOrBuilder> getSessionServerFieldBuilder() {
                if (sessionServerBuilder_ == null) {
                    sessionServerBuilder_ = new SingleFieldBuilder<CChelperB2BProtocolData.SessionServer, CChelperB2BProtocolData.SessionServer.Builder, CChelperB2BProtocolData.SessionServerOrBuilder>(
                            getSessionServer(), getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the value. The plain field is nulled so
                    // no stale copy can be read or written. Any new code must go through
                    // sessionServerBuilder_ once it is non-null.
                    sessionServer_ = null;
                }
                return sessionServerBuilder_;
            }

            /**
             * Copy-on-write for the file list. Unlike the presence bits, 0x00800000 means "files_
             * is an ArrayList owned here". Until it is set, files_ may be the immutable
             * Collections.emptyList(), and adding to that would throw
             * UnsupportedOperationException. Every mutating path must call this first.
             */
            private void ensureFilesIsMutable() {
                if ((bitField0_ & 0x00800000) != 0x00800000) {
                    files_ = new ArrayList<CChelperB2BProtocolData.File>(files_);
                    bitField0_ |= 0x00800000;
                }
            }

            public List<CChelperB2BProtocolData.File> getFilesList() {
                if (filesBuilder_ == null) {
                    // Read-only view of files_, not a snapshot. Adds made later to the same owned
                    // list show through it.
                    return Collections.unmodifiableList(files_);
                } else {
                    return filesBuilder_.getMessageList();
                }
            }

            public int getFilesCount() {
                if (filesBuilder_ == null) {
                    return files_.size();
                } else {
                    return filesBuilder_.getCount();
                }
            }

            public CChelperB2BProtocolData.File getFiles(final int index) {
                if (filesBuilder_ == null) {
                    // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
                    // The same bounds apply to every indexed files method.
                    return files_.get(index);
                } else {
                    return filesBuilder_.getMessage(index);
                }
            }

            public Builder setFiles(final int index,
                                    final CChelperB2BProtocolData.File value) {
                if (filesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilesIsMutable();
                    // ensureFilesIsMutable runs first so set never touches a list this builder
                    // does not own.
                    files_.set(index, value);
                    onChanged();
                } else {
                    filesBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setFiles(final int index,
                                    final CChelperB2BProtocolData.File.Builder builderForValue) {
                if (filesBuilder_ == null) {
                    ensureFilesIsMutable();
                    // build() is called before the list is touched, so if building throws, files_
                    // is left unchanged.
                    files_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    filesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addFiles(final CChelperB2BProtocolData.File value) {
                if (filesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilesIsMutable();
                    files_.add(value);
                    onChanged();
                } else {
                    filesBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addFiles(final int index,
                                    final CChelperB2BProtocolData.File value) {
                if (filesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilesIsMutable();
                    // Indexes up to size are accepted here. An index equal to size appends.
                    files_.add(index, value);
                    onChanged();
                } else {
                    filesBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addFiles(
                    final CChelperB2BProtocolData.File.Builder builderForValue) {
                if (filesBuilder_ == null) {
                    ensureFilesIsMutable();
                    files_.add(builderForValue.build());
                    onChanged();
                } else {
                    filesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addFiles(final int index,
                                    final CChelperB2BProtocolData.File.Builder builderForValue) {
                if (filesBuilder_ == null) {
                    ensureFilesIsMutable();
                    files_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    filesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllFiles(
                    final Iterable<? extends CChelperB2BProtocolData.File> values) {
                if (filesBuilder_ == null) {
                    ensureFilesIsMutable();
                    // Appends into the owned copy made just above, in the iteration order of
                    // values.
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, files_);
                    onChanged();
                } else {
                    filesBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearFiles() {
                if (filesBuilder_ == null) {
                    // Going back to the shared empty list means the ownership bit must drop with
                    // it. Otherwise the next add would skip the copy and write into the immutable
                    // list.
                    files_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00800000);
                    onChanged();
                } else {
                    filesBuilder_.clear();
                }
                return this;
            }

            /**
             * Removing shifts later entries down by one. Example: removing index 1 from [a, b, c]
             * leaves [a, c].
             */
            public Builder removeFiles(final int index) {
                if (filesBuilder_ == null) {
                    ensureFilesIsMutable();
                    files_.remove(index);
                    onChanged();
                } else {
                    filesBuilder_.remove(index);
                }
                return this;
            }

            public CChelperB2BProtocolData.File.Builder getFilesBuilder(
                    final int index) {
                // Calling this moves the list into builder mode for good, even when only one
                // element is wanted.
                return getFilesFieldBuilder().getBuilder(index);
            }

            public CChelperB2BProtocolData.FileOrBuilder getFilesOrBuilder(
                    final int index) {
                if (filesBuilder_ == null) {
                    return files_.get(index);
                } else {
                    return filesBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends CChelperB2BProtocolData.FileOrBuilder> getFilesOrBuilderList() {
                if (filesBuilder_ != null) {
                    return filesBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(files_);
                }
            }

            /**
             * Appends a default File and returns its builder. The new entry is already part of the
             * list before the caller edits it.
             */
            public CChelperB2BProtocolData.File.Builder addFilesBuilder() {
                return getFilesFieldBuilder().addBuilder(
                        CChelperB2BProtocolData.File.getDefaultInstance());
            }

            public CChelperB2BProtocolData.File.Builder addFilesBuilder(
                    final int index) {
                return getFilesFieldBuilder().addBuilder(
                        index,
                        CChelperB2BProtocolData.File.getDefaultInstance());
            }

            /**
             * Obtaining this list also switches files to builder mode.
             */
            public List<CChelperB2BProtocolData.File.Builder> getFilesBuilderList() {
                return getFilesFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilder<CChelperB2BProtocolData.File, CChelperB2BProtocolData.File.Builder, CChelperB2BProtocolData.FileOrBuilder> getFilesFieldBuilder() {
                if (filesBuilder_ == null) {
                    // The second argument says whether files_ is already this builder's private
                    // copy. If it is not, the field builder copies before its first change, so the
                    // shared empty list or a list reused from elsewhere is never modified.
                    filesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<CChelperB2BProtocolData.File, CChelperB2BProtocolData.File.Builder, CChelperB2BProtocolData.FileOrBuilder>(
                            files_,
                            ((bitField0_ & 0x00800000) == 0x00800000),
                            getParentForChildren(), isClean()
                    );
                    // The list now belongs to filesBuilder_. files_ stays null for the rest of
                    // this builder's life, and every files method takes the filesBuilder_ branch.
                    files_ = null;
                }
                return filesBuilder_;
            }

            /**
             * Presence comes only from the bit. getFileContent still returns the default instance
             * when this is false.
             */
            public boolean hasFileContent() {
                return ((bitField0_ & 0x01000000) == 0x01000000);
            }

            public CChelperB2BProtocolData.FileContent getFileContent() {
                if (fileContentBuilder_ == null) {
                    return fileContent_;
                } else {
                    return fileContentBuilder_.getMessage();
                }
            }

            public Builder setFileContent(
                    final CChelperB2BProtocolData.FileContent value) {
                if (fileContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fileContent_ = value;
                    onChanged();
                } else {
                    fileContentBuilder_.setMessage(value);
                }
                bitField0_ |= 0x01000000;
                return this;
            }

            public Builder setFileContent(
                    final CChelperB2BProtocolData.FileContent.Builder builderForValue) {
                if (fileContentBuilder_ == null) {
                    fileContent_ = builderForValue.build();
                    onChanged();
                } else {
                    fileContentBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x01000000;
                return this;
            }

            /**
             * Same merge rule as the session server: merge into a present non-default value,
             * otherwise replace.
             */
            public Builder mergeFileContent(
                    final CChelperB2BProtocolData.FileContent value) {
                if (fileContentBuilder_ == null) {
                    if (((bitField0_ & 0x01000000) == 0x01000000)
                            && fileContent_ != CChelperB2BProtocolData.FileContent
                            .getDefaultInstance()) {
                        fileContent_ = CChelperB2BProtocolData.FileContent
                                .newBuilder(
                                        fileContent_)
                                .mergeFrom(value)
                                .buildPartial();
                    } else {
                        fileContent_ = value;
                    }
                    onChanged();
                } else {
                    fileContentBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x01000000;
                return this;
            }

            public Builder clearFileContent() {
                if (fileContentBuilder_ == null) {
                    fileContent_ = CChelperB2BProtocolData.FileContent
                            .getDefaultInstance();
                    onChanged();
                } else {
                    fileContentBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x01000000);
                return this;
            }

            /**
             * Marks file content present before the builder is returned, even if it is never
             * edited.
             */
            public CChelperB2BProtocolData.FileContent.Builder getFileContentBuilder() {
                bitField0_ |= 0x01000000;
                onChanged();
                return getFileContentFieldBuilder().getBuilder();
            }

            public CChelperB2BProtocolData.FileContentOrBuilder getFileContentOrBuilder() {
                if (fileContentBuilder_ != null) {
                    return fileContentBuilder_.getMessageOrBuilder();
                } else {
                    return fileContent_;
                }
            }

            private SingleFieldBuilder<CChelperB2BProtocolData.FileContent, CChelperB2BProtocolData.FileContent.Builder, CChelperB2BProtocolData.FileContentOrBuilder> getFileContentFieldBuilder() {
                if (fileContentBuilder_ == null) {
                    fileContentBuilder_ = new SingleFieldBuilder<CChelperB2BProtocolData.FileContent, CChelperB2BProtocolData.FileContent.Builder, CChelperB2BProtocolData.FileContentOrBuilder>(
                            getFileContent(), getParentForChildren(),
                            isClean());
                    // The field builder now owns file content, and fileContent_ stays null from
                    // here on.
                    fileContent_ = null;
                }
                return fileContentBuilder_;
            }

            public boolean hasFileTransferLogin() {
                return ((bitField0_ & 0x02000000) == 0x02000000);
            }

            public CChelperFileTransferProtocol.FileTransferLogin getFileTransferLogin() {
                if (fileTransferLoginBuilder_ == null) {
                    return fileTransferLogin_;
                } else {
                    return fileTransferLoginBuilder_.getMessage();
                }
            }

            public Builder setFileTransferLogin(
                    final CChelperFileTransferProtocol.FileTransferLogin value) {
                if (fileTransferLoginBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fileTransferLogin_ = value;
                    onChanged();
                } else {
                    fileTransferLoginBuilder_.setMessage(value);
                }
                bitField0_ |= 0x02000000;
                return this;
            }

            public Builder setFileTransferLogin(
                    final CChelperFileTransferProtocol.FileTransferLogin.Builder builderForValue) {
                if (fileTransferLoginBuilder_ == null) {
                    fileTransferLogin_ = builderForValue.build();
                    onChanged();
                } else {
                    fileTransferLoginBuilder_.setMessage(builderForValue
                            .build());
                }
                bitField0_ |= 0x02000000;
                return this;
            }

            public Builder mergeFileTransferLogin(
                    final CChelperFileTransferProtocol.FileTransferLogin value) {
                if (fileTransferLoginBuilder_ == null) {
                    // Same merge rule as the other message fields: merge only into a present
                    // non-default value, otherwise replace.
                    if (((bitField0_ & 0x02000000) == 0x02000000)
                            && fileTransferLogin_ != CChelperFileTransferProtocol.FileTransferLogin
                            .getDefaultInstance()) {
                        fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin
                                .newBuilder(
                                        fileTransferLogin_)
                                .mergeFrom(value)
                                .buildPartial();
                    } else {
                        fileTransferLogin_ = value;
                    }
                    onChanged();
                } else {
                    fileTransferLoginBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x02000000;
                return this;
            }

            public Builder clearFileTransferLogin() {
                if (fileTransferLoginBuilder_ == null) {
                    fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin
                            .getDefaultInstance();
                    onChanged();
                } else {
                    fileTransferLoginBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x02000000);
                return this;
            }

            /**
             * Marks the login present before handing out the builder.
             */
            public CChelperFileTransferProtocol.FileTransferLogin.Builder getFileTransferLoginBuilder() {
                bitField0_ |= 0x02000000;
                onChanged();
                return getFileTransferLoginFieldBuilder().getBuilder();
            }

            public CChelperFileTransferProtocol.FileTransferLoginOrBuilder getFileTransferLoginOrBuilder() {
                if (fileTransferLoginBuilder_ != null) {
                    return fileTransferLoginBuilder_.getMessageOrBuilder();
                } else {
                    return fileTransferLogin_;
                }
            }

            private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLogin, CChelperFileTransferProtocol.FileTransferLogin.Builder, CChelperFileTransferProtocol.FileTransferLoginOrBuilder> getFileTransferLoginFieldBuilder() {
                if (fileTransferLoginBuilder_ == null) {
                    fileTransferLoginBuilder_ = new SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLogin, CChelperFileTransferProtocol.FileTransferLogin.Builder, CChelperFileTransferProtocol.FileTransferLoginOrBuilder>(
                            getFileTransferLogin(), getParentForChildren(),
                            isClean());
                    // Ownership moves to the field builder, and the plain field is nulled.
                    fileTransferLogin_ = null;
                }
                return fileTransferLoginBuilder_;
            }

            public boolean hasFileTransferLoginReturn() {
                return ((bitField0_ & 0x04000000) == 0x04000000);
            }

            public CChelperFileTransferProtocol.FileTransferLoginReturn getFileTransferLoginReturn() {
                if (fileTransferLoginReturnBuilder_ == null) {
                    return fileTransferLoginReturn_;
                } else {
                    return fileTransferLoginReturnBuilder_.getMessage();
                }
            }

            public Builder setFileTransferLoginReturn(
                    final CChelperFileTransferProtocol.FileTransferLoginReturn value) {
                if (fileTransferLoginReturnBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fileTransferLoginReturn_ = value;
                    onChanged();
                } else {
                    fileTransferLoginReturnBuilder_.setMessage(value);
                }
                bitField0_ |= 0x04000000;
                return this;
            }

            public Builder setFileTransferLoginReturn(
                    final CChelperFileTransferProtocol.FileTransferLoginReturn.Builder builderForValue) {
                if (fileTransferLoginReturnBuilder_ == null) {
                    fileTransferLoginReturn_ = builderForValue.build();
                    onChanged();
                } else {
                    fileTransferLoginReturnBuilder_.setMessage(builderForValue
                            .build());
                }
                bitField0_ |= 0x04000000;
                return this;
            }

            public Builder mergeFileTransferLoginReturn(
                    final CChelperFileTransferProtocol.FileTransferLoginReturn value) {
                if (fileTransferLoginReturnBuilder_ == null) {
                    // Same merge rule again. An unset or default value is replaced outright by
                    // value.
                    if (((bitField0_ & 0x04000000) == 0x04000000)
                            && fileTransferLoginReturn_ != CChelperFileTransferProtocol.FileTransferLoginReturn
                            .getDefaultInstance()) {
                        fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn
                                .newBuilder(fileTransferLoginReturn_)
                                .mergeFrom(
                                        value).buildPartial();
                    } else {
                        fileTransferLoginReturn_ = value;
                    }
                    onChanged();
                } else {
                    fileTransferLoginReturnBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x04000000;
                return this;
            }

            public Builder clearFileTransferLoginReturn() {
                if (fileTransferLoginReturnBuilder_ == null) {
                    fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn
                            .getDefaultInstance();
                    onChanged();
                } else {
                    fileTransferLoginReturnBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x04000000);
                return this;
            }

            /**
             * Marks the login return present before handing out the builder.
             */
            public CChelperFileTransferProtocol.FileTransferLoginReturn.Builder getFileTransferLoginReturnBuilder() {
                bitField0_ |= 0x04000000;
                onChanged();
                return getFileTransferLoginReturnFieldBuilder().getBuilder();
            }

            public CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder getFileTransferLoginReturnOrBuilder() {
                if (fileTransferLoginReturnBuilder_ != null) {
                    return fileTransferLoginReturnBuilder_
                            .getMessageOrBuilder();
                } else {
                    return fileTransferLoginReturn_;
                }
            }

            private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLoginReturn, CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder> getFileTransferLoginReturnFieldBuilder() {
                if (fileTransferLoginReturnBuilder_ == null) {
                    fileTransferLoginReturnBuilder_ = new SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLoginReturn, CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder>(
                            getFileTransferLoginReturn(),
                            getParentForChildren(), isClean());
                    // Ownership moves to the field builder, and the plain field is nulled.
                    fileTransferLoginReturn_ = null;
                }
                return fileTransferLoginReturnBuilder_;
            }

            /**
             * Reads bit 0x08000000 only. No field in this builder sets or clears that bit.
             */
            public boolean hasFileTransferData() {
                return ((bitField0_ & 0x08000000) == 0x08000000);
            }

			/**
			 * Returns the default instance when the field is unset. Presence is recorded only in
			 * bitField0_, never in the returned value.
			 */
			public CChelperFileTransferProtocol.FileTransferData getFileTransferData() {
				if (fileTransferDataBuilder_ == null) {
					return fileTransferData_;
				} else {
					return fileTransferDataBuilder_.getMessage();
				}
			}

			public Builder setFileTransferData(
				CChelperFileTransferProtocol.FileTransferData value) {
				// Null is rejected here because the plain field would otherwise store it, and
				// later reads would return null.
				if (fileTransferDataBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					fileTransferData_ = value;
					// Tells any parent builder that this one changed. The field-builder branch has
					// no such call because SingleFieldBuilder reports its own changes.
					onChanged();
				} else {
					fileTransferDataBuilder_.setMessage(value);
				}
				bitField0_ |= 0x08000000;
				return this;
			}

			/**
			 * Stores a snapshot taken with build(), so later edits to builderForValue do not reach
			 * this field. build() rejects an incomplete nested message, unlike the merge path,
			 * which uses buildPartial().
			 */
			public Builder setFileTransferData(
				CChelperFileTransferProtocol.FileTransferData.Builder builderForValue) {
				if (fileTransferDataBuilder_ == null) {
					fileTransferData_ = builderForValue.build();
					onChanged();
				} else {
					fileTransferDataBuilder_.setMessage(builderForValue
						.build());
				}
				bitField0_ |= 0x08000000;
				return this;
			}

			/**
			 * Merges into the existing value only when the field is marked present and holds
			 * something other than the shared default instance. Otherwise value replaces the field
			 * outright.
			 */
			public Builder mergeFileTransferData(
				CChelperFileTransferProtocol.FileTransferData value) {
				if (fileTransferDataBuilder_ == null) {
					// Compares by reference against the default instance. An equal but distinct
					// empty message takes the merge path, and merging into an empty message gives
					// the same result as replacing it.
					if (((bitField0_ & 0x08000000) == 0x08000000)
							&& fileTransferData_ != CChelperFileTransferProtocol.FileTransferData
							.getDefaultInstance()) {
						// buildPartial() skips the initialization check, so a merged result that
						// lacks required nested fields is kept without error.
						fileTransferData_ = CChelperFileTransferProtocol.FileTransferData
							.newBuilder(fileTransferData_).mergeFrom(value)
							.buildPartial();
					} else {
						fileTransferData_ = value;
					}
					onChanged();
				} else {
					fileTransferDataBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x08000000;
				return this;
			}

			/**
			 * Resets the value to the default instance and drops the presence bit. An existing
			 * field builder is kept and cleared, so later reads still go through it.
			 */
			public Builder clearFileTransferData() {
				if (fileTransferDataBuilder_ == null) {
					fileTransferData_ = CChelperFileTransferProtocol.FileTransferData
						.getDefaultInstance();
					onChanged();
				} else {
					fileTransferDataBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x08000000);
				return this;
			}

			/**
			 * Sets the presence bit before any edit is made. Calling this alone marks the field
			 * present, even if the returned builder is never touched.
			 */
			public CChelperFileTransferProtocol.FileTransferData.Builder getFileTransferDataBuilder() {
				bitField0_ |= 0x08000000;
				onChanged();
				// From here on the field builder owns the value, and the plain field stays null.
				return getFileTransferDataFieldBuilder().getBuilder();
			}

			/**
			 * Returns the live nested builder when one exists, so the result may change as that
			 * builder is edited. Otherwise it returns the stored immutable message.
			 */
			public CChelperFileTransferProtocol.FileTransferDataOrBuilder getFileTransferDataOrBuilder() {
				if (fileTransferDataBuilder_ != null) {
					return fileTransferDataBuilder_.getMessageOrBuilder();
				} else {
					return fileTransferData_;
				}
			}

			/**
			 * Creates the field builder on first use, seeded with the current value, and passes
			 * ownership of the value to it. isClean() hands over this builder's change-tracking
			 * state, so the nested builder knows when to notify its parent.
			 */
			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferData, CChelperFileTransferProtocol.FileTransferData.Builder, CChelperFileTransferProtocol.FileTransferDataOrBuilder> getFileTransferDataFieldBuilder() {
				if (fileTransferDataBuilder_ == null) {
					fileTransferDataBuilder_ = new com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferData, CChelperFileTransferProtocol.FileTransferData.Builder, CChelperFileTransferProtocol.FileTransferDataOrBuilder>(
						getFileTransferData(), getParentForChildren(),
						isClean());
					// Nulling the plain field keeps a single owner for the value. A read that
					// skipped the field-builder check would get null here instead of a stale copy.
					fileTransferData_ = null;
				}
				return fileTransferDataBuilder_;
			}

			/**
			 * Becomes true after setFileSendRequest, mergeFileSendRequest or
			 * getFileSendRequestBuilder, and false again only after clearFileSendRequest.
			 */
			public boolean hasFileSendRequest() {
				return ((bitField0_ & 0x10000000) == 0x10000000);
			}

			public CChelperFileTransferProtocol.FileSendRequest getFileSendRequest() {
				if (fileSendRequestBuilder_ == null) {
					return fileSendRequest_;
				} else {
					return fileSendRequestBuilder_.getMessage();
				}
			}

			public Builder setFileSendRequest(
				CChelperFileTransferProtocol.FileSendRequest value) {
				if (fileSendRequestBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					fileSendRequest_ = value;
					onChanged();
				} else {
					fileSendRequestBuilder_.setMessage(value);
				}
				bitField0_ |= 0x10000000;
				return this;
			}

			public Builder setFileSendRequest(
				CChelperFileTransferProtocol.FileSendRequest.Builder builderForValue) {
				if (fileSendRequestBuilder_ == null) {
					fileSendRequest_ = builderForValue.build();
					onChanged();
				} else {
					fileSendRequestBuilder_.setMessage(builderForValue
						.build());
				}
				bitField0_ |= 0x10000000;
				return this;
			}

			/**
			 * Follows the same rule as mergeFileTransferData: it merges field by field only when
			 * the field is present and not the default instance, and otherwise replaces.
			 */
			public Builder mergeFileSendRequest(
				CChelperFileTransferProtocol.FileSendRequest value) {
				if (fileSendRequestBuilder_ == null) {
					if (((bitField0_ & 0x10000000) == 0x10000000)
							&& fileSendRequest_ != CChelperFileTransferProtocol.FileSendRequest
							.getDefaultInstance()) {
						fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest
							.newBuilder(fileSendRequest_)
							.mergeFrom(value).buildPartial();
					} else {
						fileSendRequest_ = value;
					}
					onChanged();
				} else {
					fileSendRequestBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x10000000;
				return this;
			}

			public Builder clearFileSendRequest() {
				if (fileSendRequestBuilder_ == null) {
					fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest
						.getDefaultInstance();
					onChanged();
				} else {
					fileSendRequestBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x10000000);
				return this;
			}

			/**
			 * The presence bit is set even if the returned builder is never edited.
			 */
			public CChelperFileTransferProtocol.FileSendRequest.Builder getFileSendRequestBuilder() {
				bitField0_ |= 0x10000000;
				onChanged();
				return getFileSendRequestFieldBuilder().getBuilder();
			}

			public CChelperFileTransferProtocol.FileSendRequestOrBuilder getFileSendRequestOrBuilder() {
				if (fileSendRequestBuilder_ != null) {
					return fileSendRequestBuilder_.getMessageOrBuilder();
				} else {
					return fileSendRequest_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRequest, CChelperFileTransferProtocol.FileSendRequest.Builder, CChelperFileTransferProtocol.FileSendRequestOrBuilder> getFileSendRequestFieldBuilder() {
				if (fileSendRequestBuilder_ == null) {
					fileSendRequestBuilder_ = new com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRequest, CChelperFileTransferProtocol.FileSendRequest.Builder, CChelperFileTransferProtocol.FileSendRequestOrBuilder>(
						getFileSendRequest(), getParentForChildren(),
						isClean());
					fileSendRequest_ = null;
				}
				return fileSendRequestBuilder_;
			}

			public boolean hasFileSendRespond() {
				return ((bitField0_ & 0x20000000) == 0x20000000);
			}

			public CChelperFileTransferProtocol.FileSendRespond getFileSendRespond() {
				if (fileSendRespondBuilder_ == null) {
					return fileSendRespond_;
				} else {
					return fileSendRespondBuilder_.getMessage();
				}
			}

			public Builder setFileSendRespond(
				CChelperFileTransferProtocol.FileSendRespond value) {
				if (fileSendRespondBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					fileSendRespond_ = value;
					onChanged();
				} else {
					fileSendRespondBuilder_.setMessage(value);
				}
				bitField0_ |= 0x20000000;
				return this;
			}

			public Builder setFileSendRespond(
				CChelperFileTransferProtocol.FileSendRespond.Builder builderForValue) {
				if (fileSendRespondBuilder_ == null) {
					fileSendRespond_ = builderForValue.build();
					onChanged();
				} else {
					fileSendRespondBuilder_.setMessage(builderForValue
						.build());
				}
				bitField0_ |= 0x20000000;
				return this;
			}

			/**
			 * Merges only when the field is present and not the default instance, and otherwise
			 * replaces.
			 */
			public Builder mergeFileSendRespond(
				CChelperFileTransferProtocol.FileSendRespond value) {
				if (fileSendRespondBuilder_ == null) {
					if (((bitField0_ & 0x20000000) == 0x20000000)
							&& fileSendRespond_ != CChelperFileTransferProtocol.FileSendRespond
							.getDefaultInstance()) {
						fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond
							.newBuilder(fileSendRespond_)
							.mergeFrom(value).buildPartial();
					} else {
						fileSendRespond_ = value;
					}
					onChanged();
				} else {
					fileSendRespondBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x20000000;
				return this;
			}

			public Builder clearFileSendRespond() {
				if (fileSendRespondBuilder_ == null) {
					fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond
						.getDefaultInstance();
					onChanged();
				} else {
					fileSendRespondBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x20000000);
				return this;
			}

			/**
			 * The presence bit is set even if the returned builder is never edited.
			 */
			public CChelperFileTransferProtocol.FileSendRespond.Builder getFileSendRespondBuilder() {
				bitField0_ |= 0x20000000;
				onChanged();
				return getFileSendRespondFieldBuilder().getBuilder();
			}

			public CChelperFileTransferProtocol.FileSendRespondOrBuilder getFileSendRespondOrBuilder() {
				if (fileSendRespondBuilder_ != null) {
					return fileSendRespondBuilder_.getMessageOrBuilder();
				} else {
					return fileSendRespond_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRespond, CChelperFileTransferProtocol.FileSendRespond.Builder, CChelperFileTransferProtocol.FileSendRespondOrBuilder> getFileSendRespondFieldBuilder() {
				if (fileSendRespondBuilder_ == null) {
					fileSendRespondBuilder_ = new com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRespond, CChelperFileTransferProtocol.FileSendRespond.Builder, CChelperFileTransferProtocol.FileSendRespondOrBuilder>(
						getFileSendRespond(), getParentForChildren(),
						isClean());
					fileSendRespond_ = null;
				}
				return fileSendRespondBuilder_;
			}

			public boolean hasFileTransferNotify() {
				return ((bitField0_ & 0x40000000) == 0x40000000);
			}

			public CChelperFileTransferProtocol.FileTransferNotify getFileTransferNotify() {
				if (fileTransferNotifyBuilder_ == null) {
					return fileTransferNotify_;
				} else {
					return fileTransferNotifyBuilder_.getMessage();
				}
			}

			public Builder setFileTransferNotify(
				CChelperFileTransferProtocol.FileTransferNotify value) {
				if (fileTransferNotifyBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					fileTransferNotify_ = value;
					onChanged();
				} else {
					fileTransferNotifyBuilder_.setMessage(value);
				}
				bitField0_ |= 0x40000000;
				return this;
			}

			public Builder setFileTransferNotify(
				CChelperFileTransferProtocol.FileTransferNotify.Builder builderForValue) {
				if (fileTransferNotifyBuilder_ == null) {
					fileTransferNotify_ = builderForValue.build();
					onChanged();
				} else {
					fileTransferNotifyBuilder_.setMessage(builderForValue
						.build());
				}
				bitField0_ |= 0x40000000;
				return this;
			}

			/**
			 * Merges only when the field is present and not the default instance, and otherwise
			 * replaces.
			 */
			public Builder mergeFileTransferNotify(
				CChelperFileTransferProtocol.FileTransferNotify value) {
				if (fileTransferNotifyBuilder_ == null) {
					if (((bitField0_ & 0x40000000) == 0x40000000)
							&& fileTransferNotify_ != CChelperFileTransferProtocol.FileTransferNotify
							.getDefaultInstance()) {
						fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify
							.newBuilder(fileTransferNotify_)
							.mergeFrom(value).buildPartial();
					} else {
						fileTransferNotify_ = value;
					}
					onChanged();
				} else {
					fileTransferNotifyBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x40000000;
				return this;
			}

			public Builder clearFileTransferNotify() {
				if (fileTransferNotifyBuilder_ == null) {
					fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify
						.getDefaultInstance();
					onChanged();
				} else {
					fileTransferNotifyBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x40000000);
				return this;
			}

			/**
			 * The presence bit is set even if the returned builder is never edited.
			 */
			public CChelperFileTransferProtocol.FileTransferNotify.Builder getFileTransferNotifyBuilder() {
				bitField0_ |= 0x40000000;
				onChanged();
				return getFileTransferNotifyFieldBuilder().getBuilder();
			}

			public CChelperFileTransferProtocol.FileTransferNotifyOrBuilder getFileTransferNotifyOrBuilder() {
				if (fileTransferNotifyBuilder_ != null) {
					return fileTransferNotifyBuilder_.getMessageOrBuilder();
				} else {
					return fileTransferNotify_;
				}
			}

			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferNotify, CChelperFileTransferProtocol.FileTransferNotify.Builder, CChelperFileTransferProtocol.FileTransferNotifyOrBuilder> getFileTransferNotifyFieldBuilder() {
				if (fileTransferNotifyBuilder_ == null) {
					fileTransferNotifyBuilder_ = new com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferNotify, CChelperFileTransferProtocol.FileTransferNotify.Builder, CChelperFileTransferProtocol.FileTransferNotifyOrBuilder>(
						getFileTransferNotify(), getParentForChildren(),
						isClean());
					fileTransferNotify_ = null;
				}
				return fileTransferNotifyBuilder_;
			}
		}
    }


	/**
	 * Read view shared by the message and its builder. For singular fields, get...() returns a
	 * default value when the field is absent, so callers must use has...() to tell absent from
	 * empty. The repeated fields (files, ports, providers) have no has...(); for them, an empty
	 * list means none.
	 */
	public interface SignalProtocolOrBuilder extends
		com.google.protobuf.MessageOrBuilder {

		ByteString getDataBytes();

		int getDataInt();

		int getDataLength();

		String getDataString();

		ByteString getDataStringBytes();

		CChelperB2BProtocolData.DsEvent getDesktopEvent();

		CChelperB2BProtocolData.DsEventOrBuilder getDesktopEventOrBuilder();

		CChelperB2BProtocolData.DesktopInfo getDesktopInfo();

		CChelperB2BProtocolData.DesktopInfoOrBuilder getDesktopInfoOrBuilder();

		CChelperB2BProtocolData.DesktopSharedRequest getDsRequest();

		CChelperB2BProtocolData.DesktopSharedRequestOrBuilder getDsRequestOrBuilder();

		CChelperB2BProtocolData.FileContent getFileContent();

		CChelperB2BProtocolData.FileContentOrBuilder getFileContentOrBuilder();

		CChelperFileTransferProtocol.FileSendRequest getFileSendRequest();

		CChelperFileTransferProtocol.FileSendRequestOrBuilder getFileSendRequestOrBuilder();

		CChelperFileTransferProtocol.FileSendRespond getFileSendRespond();

		CChelperFileTransferProtocol.FileSendRespondOrBuilder getFileSendRespondOrBuilder();

		CChelperFileTransferProtocol.FileTransferData getFileTransferData();

		CChelperFileTransferProtocol.FileTransferDataOrBuilder getFileTransferDataOrBuilder();

		CChelperFileTransferProtocol.FileTransferLogin getFileTransferLogin();

		CChelperFileTransferProtocol.FileTransferLoginOrBuilder getFileTransferLoginOrBuilder();

		CChelperFileTransferProtocol.FileTransferLoginReturn getFileTransferLoginReturn();

		CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder getFileTransferLoginReturnOrBuilder();

		CChelperFileTransferProtocol.FileTransferNotify getFileTransferNotify();

		CChelperFileTransferProtocol.FileTransferNotifyOrBuilder getFileTransferNotifyOrBuilder();

		/**
		 * index must lie between 0 and getFilesCount() - 1.
		 */
		CChelperB2BProtocolData.File getFiles(int index);

		int getFilesCount();

		List<CChelperB2BProtocolData.File> getFilesList();

		CChelperB2BProtocolData.FileOrBuilder getFilesOrBuilder(int index);

		List<? extends CChelperB2BProtocolData.FileOrBuilder> getFilesOrBuilderList();

		CChelperB2BProtocolData.DsGraphic getGraphic();

		CChelperB2BProtocolData.DsGraphicOrBuilder getGraphicOrBuilder();

		CChelperB2BProtocolData.NetworkInfo getNetworkInfo();

		CChelperB2BProtocolData.NetworkInfoOrBuilder getNetworkInfoOrBuilder();

		/**
		 * index must lie between 0 and getPortsCount() - 1.
		 */
		int getPorts(int index);

		int getPortsCount();

		List<Integer> getPortsList();

		CChelperB2BProtocolData.ProviderLogin getProviderLogin();

		CChelperB2BProtocolData.ProviderLoginOrBuilder getProviderLoginOrBuilder();

		CChelperB2BProtocolData.ProviderLoginRespond getProviderLoginRespond();

		CChelperB2BProtocolData.ProviderLoginRespondOrBuilder getProviderLoginRespondOrBuilder();

		/**
		 * index must lie between 0 and getProvidersCount() - 1.
		 */
		CChelperB2BProtocolData.Provider getProviders(int index);

		int getProvidersCount();

		List<CChelperB2BProtocolData.Provider> getProvidersList();

		CChelperB2BProtocolData.ProviderOrBuilder getProvidersOrBuilder(int index);

		List<? extends CChelperB2BProtocolData.ProviderOrBuilder> getProvidersOrBuilderList();

		CChelperB2BProtocolData.RequestSuccess getRequestSuccess();

		CChelperB2BProtocolData.RequestSuccessOrBuilder getRequestSuccessOrBuilder();

		CChelperB2BProtocolData.RSA getRsa();

		CChelperB2BProtocolData.RSAOrBuilder getRsaOrBuilder();

		CChelperB2BProtocolData.SessionServer getSessionServer();

		CChelperB2BProtocolData.SessionServerOrBuilder getSessionServerOrBuilder();

		CChelperB2BProtocolData.SwitchProvider getSwitchProvider();

		CChelperB2BProtocolData.SwitchProviderOrBuilder getSwitchProviderOrBuilder();

		CChelperB2BProtocolData.SystemInfo getSystemInfo();

		CChelperB2BProtocolData.SystemInfoOrBuilder getSystemInfoOrBuilder();

		int getType();

		CChelperB2BProtocolData.UserLogin getUserLogin();

		CChelperB2BProtocolData.UserLoginOrBuilder getUserLoginOrBuilder();

		CChelperB2BProtocolData.UserLoginRespond getUserLoginRespond();

		CChelperB2BProtocolData.UserLoginRespondOrBuilder getUserLoginRespondOrBuilder();

		CChelperB2BProtocolData.UserRequest getUserRequest();

		CChelperB2BProtocolData.UserRequestOrBuilder getUserRequestOrBuilder();

		int getVersion();

		boolean hasDataBytes();

		boolean hasDataInt();

		boolean hasDataLength();

		boolean hasDataString();

		boolean hasDesktopEvent();

		boolean hasDesktopInfo();

		boolean hasDsRequest();

		boolean hasFileContent();

		boolean hasFileSendRequest();

		boolean hasFileSendRespond();

		boolean hasFileTransferData();

		boolean hasFileTransferLogin();

		boolean hasFileTransferLoginReturn();

		boolean hasFileTransferNotify();

		boolean hasGraphic();

		boolean hasNetworkInfo();

		boolean hasProviderLogin();

		boolean hasProviderLoginRespond();

		boolean hasRequestSuccess();

		boolean hasRsa();

		boolean hasSessionServer();

		boolean hasSwitchProvider();

		boolean hasSystemInfo();

		boolean hasType();

		boolean hasUserLogin();

		boolean hasUserLoginRespond();

		boolean hasUserRequest();

		boolean hasVersion();
	}
}
