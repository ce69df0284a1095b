package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CChelperB2BProtocol {

    /**
     * Message holding one desktop event, a list of providers and several optional sub-messages. A
     * single bitField0_ records which optional fields were set.
     */
    public static final class SignalProtocol extends GeneratedMessage implements SignalProtocolOrBuilder {
        private int bitField0_;
        private CChelperB2BProtocolData.DsEvent desktopEvent_;
        private List<CChelperB2BProtocolData.Provider> providers_;
        private CChelperB2BProtocolData.SystemInfo systemInfo_;
        private CChelperB2BProtocolData.NetworkInfo networkInfo_;
        private CChelperB2BProtocolData.SwitchProvider switchProvider_;
        private CChelperB2BProtocolData.SessionServer sessionServer_;

        /**
         * Each single message field lives either as a plain value or, once a nested builder is
         * requested, inside a field builder, and never in both. The providers list follows the
         * same rule with a RepeatedFieldBuilder.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements SignalProtocolOrBuilder {
            private int bitField0_;
            /**
             * Fields start as default instances rather than null, so getters return an empty
             * message until a value is set.
             */
            private CChelperB2BProtocolData.DsEvent desktopEvent_ = CChelperB2BProtocolData.DsEvent.getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.DsEvent, CChelperB2BProtocolData.DsEvent.Builder, CChelperB2BProtocolData.DsEventOrBuilder> desktopEventBuilder_;
            /**
             * Starts as the shared immutable empty list. Ownership bit 18 stays clear until
             * ensureProvidersIsMutable copies it.
             */
            private List<CChelperB2BProtocolData.Provider> providers_ = Collections.emptyList();
            private RepeatedFieldBuilder<CChelperB2BProtocolData.Provider, CChelperB2BProtocolData.Provider.Builder, CChelperB2BProtocolData.ProviderOrBuilder> providersBuilder_;
            private CChelperB2BProtocolData.SystemInfo systemInfo_ = CChelperB2BProtocolData.SystemInfo.getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.SystemInfo, CChelperB2BProtocolData.SystemInfo.Builder, CChelperB2BProtocolData.SystemInfoOrBuilder> systemInfoBuilder_;
            private CChelperB2BProtocolData.NetworkInfo networkInfo_ = CChelperB2BProtocolData.NetworkInfo.getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.NetworkInfo, CChelperB2BProtocolData.NetworkInfo.Builder, CChelperB2BProtocolData.NetworkInfoOrBuilder> networkInfoBuilder_;
            private CChelperB2BProtocolData.SwitchProvider switchProvider_ = CChelperB2BProtocolData.SwitchProvider.getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.SwitchProvider, CChelperB2BProtocolData.SwitchProvider.Builder, CChelperB2BProtocolData.SwitchProviderOrBuilder> switchProviderBuilder_;
            private CChelperB2BProtocolData.SessionServer sessionServer_ = CChelperB2BProtocolData.SessionServer.getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.SessionServer, CChelperB2BProtocolData.SessionServer.Builder, CChelperB2BProtocolData.SessionServerOrBuilder> sessionServerBuilder_;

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
        }
    }
}
