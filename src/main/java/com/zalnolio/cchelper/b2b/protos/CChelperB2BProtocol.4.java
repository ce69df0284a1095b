package com.zalnolio.cchelper.b2b.protos;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class CChelperB2BProtocol {

	/**
	 * A single message type with up to 31 numbered fields. type and version sit alongside scalar
	 * data fields and the sub-messages for login, desktop sharing, system info and file transfer.
	 * Presence of each optional field is tracked in bitField0_, not by null checks.
	 */
	public static final class SignalProtocol extends
			GeneratedMessage implements SignalProtocolOrBuilder {
		/**
		 * Cache for getSerializedSize; -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		
		private int version_;
		private int dataLength_;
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
		private List<Integer> ports_;
		private List<CChelperB2BProtocolData.Provider> providers_;
		private List<CChelperB2BProtocolData.File> files_;	
		private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_;		
		private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_;		
		private CChelperFileTransferProtocol.FileTransferData fileTransferData_;		
		private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_;		
		private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_;		
		private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_;
		
		/**
		 * Holds one presence bit per optional field. The repeated fields 16, 19 and 24 take no
		 * bit, so after field 15 the bit number stops being field number minus one: field 17 uses
		 * bit 15 (0x8000) and field 31 uses bit 27 (0x08000000). Bits 28 to 31 are free.
		 */
		private int bitField0_;
		private int type_;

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
			
		}
		
	} 

}
