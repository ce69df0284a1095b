package com.zalnolio.cchelper.b2b.protos;

public final class CChelperB2BProtocol {
	/**
	 * Message carrying one signal: type and version are the only required fields; every other
	 * field is optional or repeated.
	 */
	public static final class SignalProtocol extends com.google.protobuf.GeneratedMessage
			implements SignalProtocolOrBuilder {
		private java.util.List<Integer> ports_;
		private java.util.List<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider> providers_;
		private java.util.List<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.File> files_;
		/**
		 * Presence bits for singular fields only. Repeated fields take no bit here, so bit
		 * positions sit lower than the builder's from desktopInfo onward.
		 */
		private int bitField0_;
		private int type_;
		private int version_;
		private int dataLength_;
		private Object dataString_;
		private com.google.protobuf.ByteString dataBytes_;
		private int dataInt_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsGraphic graphic_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.ProviderLogin providerLogin_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.ProviderLoginRespond providerLoginRespond_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.UserLogin userLogin_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.UserLoginRespond userLoginRespond_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.UserRequest userRequest_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.RequestSuccess requestSuccess_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.RSA rsa_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopSharedRequest dsRequest_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopInfo desktopInfo_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsEvent desktopEvent_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SystemInfo systemInfo_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.NetworkInfo networkInfo_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SwitchProvider switchProvider_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SessionServer sessionServer_;
		private com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.FileContent fileContent_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferData fileTransferData_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRequest fileSendRequest_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRespond fileSendRespond_;
		private com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_;

		/**
		 * Mutable counterpart of SignalProtocol. Nested messages are held either as plain values
		 * or through a field builder, never both in use at once.
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
				implements SignalProtocolOrBuilder {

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
			 * Besides presence bits, 0x00008000, 0x00040000 and 0x00800000 record that ports,
			 * providers and files are lists this builder owns and may mutate in place.
			 */
			private int bitField0_;

			private int type_;

			private int version_;

			/**
			 * dataLength defaults to -1, not 0, so a builder that never sets it still yields -1.
			 */
			private int dataLength_ = -1;

			/**
			 * Holds either a String or a ByteString; the type depends on how the value arrived.
			 */
			private Object dataString_ = "";

			private int dataInt_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopSharedRequest, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopSharedRequest.Builder, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopSharedRequestOrBuilder> dsRequestBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopInfo, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopInfo.Builder, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopInfoOrBuilder> desktopInfoBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsEvent, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsEvent.Builder, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DsEventOrBuilder> desktopEventBuilder_;

			/**
			 * Null until files are first accessed through builders. While non-null, it replaces
			 * files_ as the source of truth.
			 */
			private com.google.protobuf.RepeatedFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.File, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.File.Builder, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.FileOrBuilder> filesBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.FileContent, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.FileContent.Builder, com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.FileContentOrBuilder> fileContentBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLogin, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLogin.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLoginOrBuilder> fileTransferLoginBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLoginReturn, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder> fileTransferLoginReturnBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferData, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferData.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferDataOrBuilder> fileTransferDataBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRequest, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRequest.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRequestOrBuilder> fileSendRequestBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRespond, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRespond.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileSendRespondOrBuilder> fileSendRespondBuilder_;

			private com.google.protobuf.SingleFieldBuilder<com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferNotify, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferNotify.Builder, com.zalnolio.cchelper.b2b.protos.CChelperFileTransferProtocol.FileTransferNotifyOrBuilder> fileTransferNotifyBuilder_;

		}
	}
}
