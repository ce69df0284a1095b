package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.SingleFieldBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container for the B2B signalling messages. Each nested message keeps the presence of its
 * optional fields as bits in an int field.
 */
public final class CChelperB2BProtocol {

    /**
     * Signal message carrying the session server, file list, file content and file-transfer login
     * fields. Instances are built only through Builder.
     */
    public static final class SignalProtocol extends
            com.google.protobuf.GeneratedMessage implements
            SignalProtocolOrBuilder {
        private List<CChelperB2BProtocolData.File> files_;
        private int bitField0_;
        private CChelperB2BProtocolData.SessionServer sessionServer_;
        private CChelperB2BProtocolData.FileContent fileContent_;
        private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_;
        private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_;

        /**
         * Mutable builder for SignalProtocol. Each message field lives either in its plain field
         * or in a lazily created field builder, never both. Every accessor therefore checks the
         * field builder first. Bits used in bitField0_ here: 0x00400000 session server set,
         * 0x00800000 files_ is a private mutable list, 0x01000000 file content set, 0x02000000
         * login set, 0x04000000 login return set, 0x08000000 tested by hasFileTransferData.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder>
                implements
                SignalProtocolOrBuilder {
            private int bitField0_;
            private CChelperB2BProtocolData.SessionServer sessionServer_ = CChelperB2BProtocolData.SessionServer
                    .getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.SessionServer, CChelperB2BProtocolData.SessionServer.Builder, CChelperB2BProtocolData.SessionServerOrBuilder> sessionServerBuilder_;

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

            private List<CChelperB2BProtocolData.File> files_ = Collections.emptyList();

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

            private com.google.protobuf.RepeatedFieldBuilder<CChelperB2BProtocolData.File, CChelperB2BProtocolData.File.Builder, CChelperB2BProtocolData.FileOrBuilder> filesBuilder_;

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

            private CChelperB2BProtocolData.FileContent fileContent_ = CChelperB2BProtocolData.FileContent
                    .getDefaultInstance();
            private SingleFieldBuilder<CChelperB2BProtocolData.FileContent, CChelperB2BProtocolData.FileContent.Builder, CChelperB2BProtocolData.FileContentOrBuilder> fileContentBuilder_;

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

            /**
             * Starts as the shared default instance, so the getter returns a non-null value before
             * anything is set.
             */
            private CChelperFileTransferProtocol.FileTransferLogin fileTransferLogin_ = CChelperFileTransferProtocol.FileTransferLogin
                    .getDefaultInstance();
            private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLogin, CChelperFileTransferProtocol.FileTransferLogin.Builder, CChelperFileTransferProtocol.FileTransferLoginOrBuilder> fileTransferLoginBuilder_;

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

            private CChelperFileTransferProtocol.FileTransferLoginReturn fileTransferLoginReturn_ = CChelperFileTransferProtocol.FileTransferLoginReturn
                    .getDefaultInstance();
            private SingleFieldBuilder<CChelperFileTransferProtocol.FileTransferLoginReturn, CChelperFileTransferProtocol.FileTransferLoginReturn.Builder, CChelperFileTransferProtocol.FileTransferLoginReturnOrBuilder> fileTransferLoginReturnBuilder_;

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
        }
    }
}
