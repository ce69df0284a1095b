package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

import java.util.List;

/**
 * Outer holder for the SignalProtocol message; the static descriptor and accessor table below back
 * its reflection-based access.
 */
public final class CChelperB2BProtocol {
  private static final Descriptors.Descriptor internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable;

  /**
   * SignalProtocol is one envelope message: a few scalar header fields, three repeated lists and
   * 28 optional sub-messages, each tracked by a presence bit.
   */
  public static final class SignalProtocol extends
      com.google.protobuf.GeneratedMessage
      implements SignalProtocolOrBuilder {
    /**
     * The three lists stay as set up elsewhere until the input holds at least one entry; parsed
     * lists are wrapped as unmodifiable in the finally block.
     */
    private List<Integer> ports_;
    private List<CChelperB2BProtocolData.Provider> providers_;
    private List<CChelperB2BProtocolData.File> files_;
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
    private CChelperB2BProtocolData.DesktopInfo desktopInfo_;
    private CChelperB2BProtocolData.DsEvent desktopEvent_;
    private CChelperB2BProtocolData.SystemInfo systemInfo_;
    private CChelperB2BProtocolData.NetworkInfo networkInfo_;
    private CChelperB2BProtocolData.SwitchProvider switchProvider_;
    private CChelperB2BProtocolData.SessionServer sessionServer_;
    private CChelperB2BProtocolData.FileContent fileContent_;
    private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_;
    private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_;
    private CChelperFileTransferProtocol.FileTransferData fileTransferData_;
    private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_;
    private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_;
    private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_;

    private final com.google.protobuf.UnknownFieldSet unknownFields;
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

    /**
     * One presence bit per optional field; the repeated lists have no bit here.
     */
    private int bitField0_;
    private int type_;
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

    private int version_;
    @java.lang.Override
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getVersion() {
      return version_;
    }

    private int dataLength_;
    @java.lang.Override
    public boolean hasDataLength() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public int getDataLength() {
      return dataLength_;
    }

    /**
     * Holds either the raw ByteString from parsing or the decoded String once a valid decode has
     * been cached.
     */
    private java.lang.Object dataString_;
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

  }

}
