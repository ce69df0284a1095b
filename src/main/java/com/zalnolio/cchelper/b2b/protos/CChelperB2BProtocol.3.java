package com.zalnolio.cchelper.b2b.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import java.util.List;

/**
 * Outer holder for the B2B protocol message types.
 */
public final class CChelperB2BProtocol {

	/**
	 * One signal message holding a header (type, version, data length) and any mix of typed
	 * payloads. Each payload has its own presence bit in bitField0_, and isInitialized validates
	 * only the payloads that are present.
	 */
	public static final class SignalProtocol extends
	         GeneratedMessage implements
	         SignalProtocolOrBuilder {
	     /**
	      * Presence bits for optional fields, one bit per field. For example, 0x00000050 means
	      * dataBytes (0x10) and graphic (0x40) are set and dataInt (0x20) is not. The getters
	      * below ignore these bits, so check has* first to tell an absent field from a default
	      * one.
	      */
	     private int bitField0_;
	     private int type_;
	     private int version_;
	     private int dataLength_;

	     // This will be either a String or a ByteString. Strings are lazily
	     // converted to ByteStrings at the request of an outside caller.
	     private java.lang.Object dataString_;
	     private com.google.protobuf.ByteString dataBytes_;
	     private int dataInt_;
	     private List<Integer> ports_;

	     private List<CChelperB2BProtocolData.Provider> providers_;

	     private List<CChelperB2BProtocolData.File> files_;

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
	     
	 }
	 
}
