package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the message types of the B2B signalling protocol.
 */
public final class CChelperB2BProtocol {
	
	/**
	 * Message that carries one of several optional nested payloads plus a list of ports; presence
	 * of each payload is tracked in bitField0_.
	 */
	public static final class SignalProtocol extends
			GeneratedMessage implements SignalProtocolOrBuilder {
		private List<Integer> ports_;
		/**
		 * Bit flags for the message fields: 0x400 userLoginRespond, 0x800 userRequest, 0x1000
		 * requestSuccess, 0x2000 rsa, 0x4000 dsRequest, 0x10000 desktopInfo.
		 */
		private int bitField0_;
		private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_;
		private CChelperB2BProtocolData.UserRequest userRequest_;
		private CChelperB2BProtocolData.RequestSuccess requestSuccess_;
		private CChelperB2BProtocolData.RSA rsa_;
		private CChelperB2BProtocolData.DesktopSharedRequest dsRequest_;
		private CChelperB2BProtocolData.DesktopInfo desktopInfo_;

		/**
		 * Mutable builder for SignalProtocol. Each message field is kept either as a plain value
		 * or, once a nested builder has been requested, inside a SingleFieldBuilder, never both.
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				SignalProtocolOrBuilder {

			/**
			 * Same bits as the message, except that 0x8000 means ports_ is a private mutable copy
			 * rather than that a field is present.
			 */
			private int bitField0_;
			
			/**
			 * Starting from the default instance means the getter never returns null before a
			 * nested builder exists.
			 */
			private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.UserLoginRespond, CChelperB2BProtocolData.UserLoginRespond.Builder, CChelperB2BProtocolData.UserLoginRespondOrBuilder> userLoginRespondBuilder_;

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

			private CChelperB2BProtocolData.UserRequest userRequest_ = CChelperB2BProtocolData.UserRequest
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.UserRequest, CChelperB2BProtocolData.UserRequest.Builder, CChelperB2BProtocolData.UserRequestOrBuilder> userRequestBuilder_;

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

			private CChelperB2BProtocolData.RequestSuccess requestSuccess_ = CChelperB2BProtocolData.RequestSuccess
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.RequestSuccess, CChelperB2BProtocolData.RequestSuccess.Builder, CChelperB2BProtocolData.RequestSuccessOrBuilder> requestSuccessBuilder_;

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

			private CChelperB2BProtocolData.RSA rsa_ = CChelperB2BProtocolData.RSA
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.RSA, CChelperB2BProtocolData.RSA.Builder, CChelperB2BProtocolData.RSAOrBuilder> rsaBuilder_;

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

			private CChelperB2BProtocolData.DesktopSharedRequest dsRequest_ = CChelperB2BProtocolData.DesktopSharedRequest
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.DesktopSharedRequest, CChelperB2BProtocolData.DesktopSharedRequest.Builder, CChelperB2BProtocolData.DesktopSharedRequestOrBuilder> dsRequestBuilder_;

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

			/**
			 * Starts out as the shared immutable empty list; ensurePortsIsMutable copies it before
			 * the first change.
			 */
			private List<Integer> ports_ = Collections
					.emptyList();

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

			private CChelperB2BProtocolData.DesktopInfo desktopInfo_ = CChelperB2BProtocolData.DesktopInfo
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<
					CChelperB2BProtocolData.DesktopInfo, CChelperB2BProtocolData.DesktopInfo.Builder, CChelperB2BProtocolData.DesktopInfoOrBuilder> desktopInfoBuilder_;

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
		}
	}
}
