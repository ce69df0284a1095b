package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.ByteString;
import java.util.List;

/**
 * Holds the SignalProtocol message type and its read interface. It keeps no state of its own.
 */
public final class CChelperB2BProtocol {

	/**
	 * Immutable signal message. Each sub-message field has a presence bit in bitField0_, so a
	 * field that was never set can be told apart from one set to its default instance.
	 */
	public static final class SignalProtocol extends
		com.google.protobuf.GeneratedMessage
		implements SignalProtocolOrBuilder {

		/**
		 * The presence masks used here are 0x08000000 for file transfer data, 0x10000000 for file
		 * send request, 0x20000000 for file send respond and 0x40000000 for file transfer notify.
		 */
		private int bitField0_;
		private CChelperFileTransferProtocol.FileTransferData fileTransferData_;
		private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_;
		private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_;
		private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_;

		/**
		 * Mutable builder. Each sub-message lives in one of two places: the plain field, or a
		 * SingleFieldBuilder created on first need. Once the field builder exists the plain field
		 * is null, so every read and write checks the field builder first. Reversing that order
		 * would return null.
		 */
		public static final class Builder extends
			com.google.protobuf.GeneratedMessage.Builder<Builder> implements
			SignalProtocolOrBuilder {

			/**
			 * Uses the same bit layout as the message's bitField0_. The set, merge and
			 * get...Builder methods set a bit, and only clear...() removes it.
			 */
			private int bitField0_;

			/**
			 * Starts as the default instance rather than null, so reads before any set still
			 * return a usable empty message.
			 */
			private CChelperFileTransferProtocol.FileTransferData fileTransferData_ = CChelperFileTransferProtocol.FileTransferData
				.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferData, CChelperFileTransferProtocol.FileTransferData.Builder, CChelperFileTransferProtocol.FileTransferDataOrBuilder> fileTransferDataBuilder_;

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
			 * Uses the same two-place storage as the file transfer data field, with presence bit
			 * 0x10000000.
			 */
			private CChelperFileTransferProtocol.FileSendRequest fileSendRequest_ = CChelperFileTransferProtocol.FileSendRequest
				.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRequest, CChelperFileTransferProtocol.FileSendRequest.Builder, CChelperFileTransferProtocol.FileSendRequestOrBuilder> fileSendRequestBuilder_;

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

			/**
			 * Uses the same two-place storage as the file transfer data field, with presence bit
			 * 0x20000000.
			 */
			private CChelperFileTransferProtocol.FileSendRespond fileSendRespond_ = CChelperFileTransferProtocol.FileSendRespond
				.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileSendRespond, CChelperFileTransferProtocol.FileSendRespond.Builder, CChelperFileTransferProtocol.FileSendRespondOrBuilder> fileSendRespondBuilder_;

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

			/**
			 * Uses the same two-place storage as the file transfer data field, with presence bit
			 * 0x40000000.
			 */
			private CChelperFileTransferProtocol.FileTransferNotify fileTransferNotify_ = CChelperFileTransferProtocol.FileTransferNotify
				.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferNotify, CChelperFileTransferProtocol.FileTransferNotify.Builder, CChelperFileTransferProtocol.FileTransferNotifyOrBuilder> fileTransferNotifyBuilder_;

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
