package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.SingleFieldBuilder;

public final class CChelperB2BProtocol {
	public static final class SignalProtocol extends GeneratedMessage
			implements SignalProtocolOrBuilder {

		public static final class Builder extends GeneratedMessage.Builder<SignalProtocol.Builder>
				implements SignalProtocolOrBuilder {

			/**
			 * Presence bits, one per field: type 0x1, version 0x2, dataLength 0x4, dataString 0x8,
			 * dataBytes 0x10, dataInt 0x20, graphic 0x40, providerLogin 0x80, providerLoginRespond
			 * 0x100, userLogin 0x200, userLoginRespond 0x400. For example, setType then setGraphic
			 * gives 0x41 (65), and hasGraphic sees 65 & 0x40 == 64.
			 */
			private int bitField0_;
			private int type_;
			private int version_;
			/**
			 * Unlike the other ints, dataLength defaults to -1, so a reader cannot tell "unset"
			 * from an explicit -1 without hasDataLength.
			 */
			private int dataLength_ = -1;
			private int dataInt_;
			/**
			 * Holds either a String or a ByteString; each getter converts on demand and may swap
			 * the stored form.
			 */
			private Object dataString_ = "";
			private ByteString dataBytes_ = ByteString.EMPTY;
			private CChelperB2BProtocolData.DsGraphic graphic_ = CChelperB2BProtocolData.DsGraphic.getDefaultInstance();
			private SingleFieldBuilder<CChelperB2BProtocolData.DsGraphic, CChelperB2BProtocolData.DsGraphic.Builder, CChelperB2BProtocolData.DsGraphicOrBuilder> graphicBuilder_;
			private CChelperB2BProtocolData.ProviderLogin providerLogin_ = CChelperB2BProtocolData.ProviderLogin.getDefaultInstance();
			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLogin, CChelperB2BProtocolData.ProviderLogin.Builder, CChelperB2BProtocolData.ProviderLoginOrBuilder> providerLoginBuilder_;
			private CChelperB2BProtocolData.ProviderLoginRespond providerLoginRespond_ = CChelperB2BProtocolData.ProviderLoginRespond.getDefaultInstance();
			private SingleFieldBuilder<CChelperB2BProtocolData.ProviderLoginRespond, CChelperB2BProtocolData.ProviderLoginRespond.Builder, CChelperB2BProtocolData.ProviderLoginRespondOrBuilder> providerLoginRespondBuilder_;
			private CChelperB2BProtocolData.UserLogin userLogin_ = CChelperB2BProtocolData.UserLogin.getDefaultInstance();
			private SingleFieldBuilder<CChelperB2BProtocolData.UserLogin, CChelperB2BProtocolData.UserLogin.Builder, CChelperB2BProtocolData.UserLoginOrBuilder> userLoginBuilder_;
			private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_ = CChelperB2BProtocolData.UserLoginRespond.getDefaultInstance();
			private SingleFieldBuilder<CChelperB2BProtocolData.UserLoginRespond, CChelperB2BProtocolData.UserLoginRespond.Builder, CChelperB2BProtocolData.UserLoginRespondOrBuilder> userLoginRespondBuilder_;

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
		}

		/**
		 * The built message keeps the same presence-bit layout as the builder, so hasX results
		 * carry over.
		 */
		private int bitField0_;
		private ByteString dataBytes_;
		private int dataInt_;
		private int dataLength_;
		/**
		 * As in the builder, either a String or a ByteString.
		 */
		private Object dataString_;
		private CChelperB2BProtocolData.DsGraphic graphic_;
		private CChelperB2BProtocolData.ProviderLogin providerLogin_;
		private CChelperB2BProtocolData.ProviderLoginRespond providerLoginRespond_;
		private int type_;
		private CChelperB2BProtocolData.UserLogin userLogin_;
		private CChelperB2BProtocolData.UserLoginRespond userLoginRespond_;
		private int version_;
	}

}
