package com.zalnolio.cchelper.b2b.protos;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.SingleFieldBuilder;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the SignalProtocol message and the static descriptor and reflection table it
 * uses.
 */
public final class CChelperB2BProtocol {

	/**
	 * One signalling message with a type, a version and many optional payload fields; which fields
	 * are present is tracked bit by bit in bitField0_.
	 */
	public static final class SignalProtocol extends GeneratedMessage implements SignalProtocolOrBuilder {

		/**
		 * Mutable builder for SignalProtocol. Each sub-message field has a plain value and a
		 * lazily created SingleFieldBuilder; once the builder exists it owns the value, so every
		 * reset and read branches on whether it is null.
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements SignalProtocolOrBuilder {

			/**
			 * Presence bits for the builder's fields, from type at bit 0 up to fileTransferNotify
			 * at bit 30, so bits 0 to 30 of this int are all in use.
			 */
			private int bitField0_;

			private int type_;

			private int version_;

			private int dataInt_;

			private SingleFieldBuilder<CChelperB2BProtocolData.DesktopSharedRequest, CChelperB2BProtocolData.DesktopSharedRequest.Builder, CChelperB2BProtocolData.DesktopSharedRequestOrBuilder> dsRequestBuilder_;

			private SingleFieldBuilder<CChelperB2BProtocolData.DesktopInfo, CChelperB2BProtocolData.DesktopInfo.Builder, CChelperB2BProtocolData.DesktopInfoOrBuilder> desktopInfoBuilder_;

			private SingleFieldBuilder<CChelperB2BProtocolData.DsEvent, CChelperB2BProtocolData.DsEvent.Builder, CChelperB2BProtocolData.DsEventOrBuilder> desktopEventBuilder_;

			private SingleFieldBuilder<CChelperB2BProtocolData.FileContent, CChelperB2BProtocolData.FileContent.Builder, CChelperB2BProtocolData.FileContentOrBuilder> fileContentBuilder_;

			/**
			 * Starts as the default instance rather than null, so reads before any set or builder
			 * creation return an empty message.
			 */
			private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLogin, CChelperFileTransferProtocol.FileTransferLogin.Builder, CChelperFileTransferProtocol.FileTransferLoginOrBuilder> fileTransferLoginBuilder_;

			private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLoginReturn, CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder> fileTransferLoginReturnBuilder_;

			private CChelperFileTransferProtocol.FileTransferData fileTransferData_ = CChelperFileTransferProtocol.FileTransferData.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferData, CChelperFileTransferProtocol.FileTransferData.Builder, CChelperFileTransferProtocol.FileTransferDataOrBuilder> fileTransferDataBuilder_;

			private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRequest, CChelperFileTransferProtocol.FileSendRequest.Builder, CChelperFileTransferProtocol.FileSendRequestOrBuilder> fileSendRequestBuilder_;

			private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRespond, CChelperFileTransferProtocol.FileSendRespond.Builder, CChelperFileTransferProtocol.FileSendRespondOrBuilder> fileSendRespondBuilder_;

			private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify.getDefaultInstance();

			private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferNotify, CChelperFileTransferProtocol.FileTransferNotify.Builder, CChelperFileTransferProtocol.FileTransferNotifyOrBuilder> fileTransferNotifyBuilder_;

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

		}

		private List<Integer> ports_;

		private List<CChelperB2BProtocolData.Provider> providers_;

		private List<CChelperB2BProtocolData.File> files_;

		private int bitField0_;

		private int type_;

		private int version_;

		private int dataLength_;

		/**
		 * Holds a String or a ByteString, in the same way as the builder's copy.
		 */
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

	}

	private static final Descriptors.Descriptor internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_descriptor;

	/**
	 * Not final, unlike the descriptor. The builder reads it through
	 * ensureFieldAccessorsInitialized.
	 */
	private static GeneratedMessage.FieldAccessorTable internal_static_com_zalnolio_cchelper_b2b_protos_SignalProtocol_fieldAccessorTable;

}
