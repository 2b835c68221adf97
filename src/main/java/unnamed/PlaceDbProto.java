package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class PlaceDbProto {
    private static final com.google.protobuf.Descriptors.Descriptor dbHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable dbHeaderFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor sitesHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable sitesHeaderFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor siteContentHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable siteContentHeaderFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor instTermProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable instTermProtoFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor siteContentsInstProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable siteContentsInstProtoFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor cfgPipProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cfgPipProtoFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor terminalProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable terminalProtoFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor blockLocProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable blockLocProtoFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor manualSiteRouteProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable manualSiteRouteProtoFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public PlaceDbProto() {
    }

    static {
        // Serialized descriptor of HDPLPlaceDBPb.proto
        String[] descriptorData = new String[]{"\n\u0013HDPLPlaceDBPb.proto\"_\n\u0011HDPLPlaceDBHeader\u0012\u0010\n\bmagicTag\u0018\u0001 \u0001(\u000f\u0012\u000e\n\u0006header\u0018\u0002 \u0001(\f\u0012\u000f\n\u0007version\u0018\u0003 \u0001(\u000f\u0012\u0017\n\u000fuseRawSiteNames\u0018\u0004 \u0001(\b\"1\n\u0016HDPLPlaceDBSitesHeader\u0012\u0017\n\u000fnumSitesWritten\u0018\u0001 \u0001(\u0010\"r\n\u001cHDPLPlaceDBSiteContentHeader\u0012\u0011\n\tsignature\u0018\u0001 \u0001(\u000f\u0012\u0016\n\u000enextSiteOffset\u0018\u0002 \u0001(\u0010\u0012\u0010\n\bsiteName\u0018\u0003 \u0001(\f\u0012\u0015\n\rsiteTypeCatId\u0018\u0004 \u0001(\u0007\"w\n\"HDPLPlaceSiteContentsInstTermProto\u0012\u0012\n\ninstNameId\u0018\u0001 \u0001(\r\u0012\u0018\n\u0010libCellTypeCatId\u0018\u0002 \u0001(\r\u0012\u0014\n\finstTermName\u0018\u0003 \u0001(\f\u0012\r\n\u0005fixed\u0018\u0004 \u0003(\b\"w\n\u001eHDPLPlaceSiteContentsInstProto\u0012\u0012\n\ninstNameId\u0018\u0001 \u0001(\r\u0012\u0018\n\u0010libCellTypeCatId\u0018\u0002 \u0001(\r\u0012\u0011\n\tsiteFixed\u0018\u0003 \u0001(\b\u0012\u0014\n\felementFixed\u0018\u0004 \u0001(\b\"q\n HDPLPlaceSiteContentsCfgPipProto\u0012\u0014\n\felementCatId\u0018\u0001 \u0001(\r\u0012\u0014\n\ffromPinCatId\u0018\u0002 \u0001(\r\u0012\u0012\n\ntoPinCatId\u0018\u0003 \u0001(\r\u0012\r\n\u0005state\u0018\u0004 \u0001(\r\"m\n\u0016HDPLPlaceTerminalProto\u0012\u0014\n\fterminalName\u0018\u0001 \u0001(\f\u0012\u0014\n\felementCatId\u0018\u0002 \u0001(\r\u0012\u0011\n\tsiteFixed\u0018\u0003 \u0001(\b\u0012\u0014\n\felementFixed\u0018\u0004 \u0001(\b\"\u009c\u0001\n\u0016HDPLPlaceBlockLocProto\u0012\u0010\n\bsiteName\u0018\u0001 \u0001(\f\u0012\u0015\n\rsiteTypeCatId\u0018\u0002 \u0001(\r\u0012\u0014\n\felementCatId\u0018\u0003 \u0001(\r\u0012\u001a\n\u000bnullElement\u0018\u0004 \u0001(\b:\u0005false\u0012\u0011\n\tsiteFixed\u0018\u0005 \u0001(\b\u0012\u0014\n\felementFixed\u0018\u0006 \u0001(\b\"1\n\u001dHDPLPlaceManualSiteRouteProto\u0012\u0010\n\bsiteName\u0018\u0001 \u0001(\fB\u001c\n\u001acom.xilinx.rapidwright.dcp"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PlaceDbProto.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        dbHeaderDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(0);
        dbHeaderFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(dbHeaderDescriptor, new String[]{"MagicTag", "Header", "Version", "UseRawSiteNames"});
        sitesHeaderDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(1);
        sitesHeaderFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(sitesHeaderDescriptor, new String[]{"NumSitesWritten"});
        siteContentHeaderDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(2);
        siteContentHeaderFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(siteContentHeaderDescriptor, new String[]{"Signature", "NextSiteOffset", "SiteName", "SiteTypeCatId"});
        instTermProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(3);
        instTermProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(instTermProtoDescriptor, new String[]{"InstNameId", "LibCellTypeCatId", "InstTermName", "Fixed"});
        siteContentsInstProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(4);
        siteContentsInstProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(siteContentsInstProtoDescriptor, new String[]{"InstNameId", "LibCellTypeCatId", "SiteFixed", "ElementFixed"});
        cfgPipProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(5);
        cfgPipProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cfgPipProtoDescriptor, new String[]{"ElementCatId", "FromPinCatId", "ToPinCatId", "State"});
        terminalProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(6);
        terminalProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(terminalProtoDescriptor, new String[]{"TerminalName", "ElementCatId", "SiteFixed", "ElementFixed"});
        blockLocProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(7);
        blockLocProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(blockLocProtoDescriptor, new String[]{"SiteName", "SiteTypeCatId", "ElementCatId", "NullElement", "SiteFixed", "ElementFixed"});
        manualSiteRouteProtoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(8);
        manualSiteRouteProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(manualSiteRouteProtoDescriptor, new String[]{"SiteName"});
    }

    public static final class DBHeaderProto extends GeneratedMessageV3 implements DBHeaderProtoOrBuilder {
        private int bitField0;
        private int magicTag;
        private ByteString header;
        private int version;
        private boolean useRawSiteNames;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.DBHeaderProto DEFAULT_INSTANCE = new PlaceDbProto.DBHeaderProto();
        public static final Parser<DBHeaderProto> PARSER = new AbstractParser<DBHeaderProto>() {
            public PlaceDbProto.DBHeaderProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.DBHeaderProto(input, extensionRegistry);
            }
        };

        private DBHeaderProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private DBHeaderProto() {
            this.memoizedIsInitialized = -1;
            this.header = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DBHeaderProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 13:
                                this.bitField0 |= 1;
                                this.magicTag = input.readSFixed32();
                                break;
                            case 18:
                                this.bitField0 |= 2;
                                this.header = input.readBytes();
                                break;
                            case 29:
                                this.bitField0 |= 4;
                                this.version = input.readSFixed32();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.useRawSiteNames = input.readBool();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.dbHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.DBHeaderProto.class, Builder.class);
        }

        public final boolean hasMagicTag() {
            return (this.bitField0 & 1) != 0;
        }

        public int getMagicTag() {
            return this.magicTag;
        }

        public final boolean hasHeader() {
            return (this.bitField0 & 2) != 0;
        }

        public ByteString getHeader() {
            return this.header;
        }

        public final boolean hasVersion() {
            return (this.bitField0 & 4) != 0;
        }

        public int getVersion() {
            return this.version;
        }

        public final boolean hasUseRawSiteNames() {
            return (this.bitField0 & 8) != 0;
        }

        public boolean getUseRawSiteNames() {
            return this.useRawSiteNames;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeSFixed32(1, this.magicTag);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeBytes(2, this.header);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeSFixed32(3, this.version);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeBool(4, this.useRawSiteNames);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeSFixed32Size(1, this.magicTag);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeBytesSize(2, this.header);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeSFixed32Size(3, this.version);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeBoolSize(4, this.useRawSiteNames);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.DBHeaderProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.DBHeaderProto other = (PlaceDbProto.DBHeaderProto)obj;
                if(this.hasMagicTag() != other.hasMagicTag()) {
                    return false;
                } else if(this.hasMagicTag() && this.getMagicTag() != other.getMagicTag()) {
                    return false;
                } else if(this.hasHeader() != other.hasHeader()) {
                    return false;
                } else if(this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
                    return false;
                } else if(this.hasVersion() != other.hasVersion()) {
                    return false;
                } else if(this.hasVersion() && this.getVersion() != other.getVersion()) {
                    return false;
                } else if(this.hasUseRawSiteNames() != other.hasUseRawSiteNames()) {
                    return false;
                } else if(this.hasUseRawSiteNames() && this.getUseRawSiteNames() != other.getUseRawSiteNames()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.dbHeaderDescriptor.hashCode();
                if(this.hasMagicTag()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getMagicTag();
                }

                if(this.hasHeader()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getHeader().hashCode();
                }

                if(this.hasVersion()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getVersion();
                }

                if(this.hasUseRawSiteNames()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + Internal.hashBoolean(this.getUseRawSiteNames());
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.DBHeaderProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<DBHeaderProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.DBHeaderProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements DBHeaderProtoOrBuilder {
            private int bitField0;
            private int magicTag;
            private ByteString header;
            private int version;
            private boolean useRawSiteNames;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.dbHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.DBHeaderProto.class, Builder.class);
            }

            private Builder() {
                this.header = ByteString.EMPTY;
                if(PlaceDbProto.DBHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.header = ByteString.EMPTY;
                if(PlaceDbProto.DBHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.magicTag = 0;
                this.bitField0 &= -2;
                this.header = ByteString.EMPTY;
                this.bitField0 &= -3;
                this.version = 0;
                this.bitField0 &= -5;
                this.useRawSiteNames = false;
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.dbHeaderDescriptor;
            }

            public PlaceDbProto.DBHeaderProto getDefaultInstanceForType() {
                return PlaceDbProto.DBHeaderProto.getDefaultInstance();
            }

            public PlaceDbProto.DBHeaderProto build() {
                PlaceDbProto.DBHeaderProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.DBHeaderProto buildPartial() {
                PlaceDbProto.DBHeaderProto result = new PlaceDbProto.DBHeaderProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.magicTag = this.magicTag;
                    to_bitField0 |= 1;
                }

                if((from_bitField0 & 2) != 0) {
                    to_bitField0 |= 2;
                }

                result.header = this.header;
                if((from_bitField0 & 4) != 0) {
                    result.version = this.version;
                    to_bitField0 |= 4;
                }

                if((from_bitField0 & 8) != 0) {
                    result.useRawSiteNames = this.useRawSiteNames;
                    to_bitField0 |= 8;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.DBHeaderProto) {
                    return this.mergeFrom((PlaceDbProto.DBHeaderProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.DBHeaderProto other) {
                if(other == PlaceDbProto.DBHeaderProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasMagicTag()) {
                        this.setMagicTag(other.getMagicTag());
                    }

                    if(other.hasHeader()) {
                        this.setHeader(other.getHeader());
                    }

                    if(other.hasVersion()) {
                        this.setVersion(other.getVersion());
                    }

                    if(other.hasUseRawSiteNames()) {
                        this.setUseRawSiteNames(other.getUseRawSiteNames());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.DBHeaderProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.DBHeaderProto)PlaceDbProto.DBHeaderProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.DBHeaderProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setMagicTag(int value) {
                this.bitField0 |= 1;
                this.magicTag = value;
                this.onChanged();
                return this;
            }

            private Builder setHeader(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 2;
                    this.header = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setVersion(int value) {
                this.bitField0 |= 4;
                this.version = value;
                this.onChanged();
                return this;
            }

            private Builder setUseRawSiteNames(boolean value) {
                this.bitField0 |= 8;
                this.useRawSiteNames = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface DBHeaderProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class SitesHeaderProto extends GeneratedMessageV3 implements SitesHeaderProtoOrBuilder {
        private int bitField0;
        private long numSitesWritten;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.SitesHeaderProto DEFAULT_INSTANCE = new PlaceDbProto.SitesHeaderProto();
        public static final Parser<SitesHeaderProto> PARSER = new AbstractParser<SitesHeaderProto>() {
            public PlaceDbProto.SitesHeaderProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.SitesHeaderProto(input, extensionRegistry);
            }
        };

        private SitesHeaderProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SitesHeaderProto() {
            this.memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SitesHeaderProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 9:
                                this.bitField0 |= 1;
                                this.numSitesWritten = input.readSFixed64();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.sitesHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SitesHeaderProto.class, Builder.class);
        }

        public final boolean hasNumSitesWritten() {
            return (this.bitField0 & 1) != 0;
        }

        public long getNumSitesWritten() {
            return this.numSitesWritten;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeSFixed64(1, this.numSitesWritten);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeSFixed64Size(1, this.numSitesWritten);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.SitesHeaderProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.SitesHeaderProto other = (PlaceDbProto.SitesHeaderProto)obj;
                if(this.hasNumSitesWritten() != other.hasNumSitesWritten()) {
                    return false;
                } else if(this.hasNumSitesWritten() && this.getNumSitesWritten() != other.getNumSitesWritten()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.sitesHeaderDescriptor.hashCode();
                if(this.hasNumSitesWritten()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + Internal.hashLong(this.getNumSitesWritten());
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.SitesHeaderProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SitesHeaderProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.SitesHeaderProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SitesHeaderProtoOrBuilder {
            private int bitField0;
            private long numSitesWritten;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.sitesHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SitesHeaderProto.class, Builder.class);
            }

            private Builder() {
                if(PlaceDbProto.SitesHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                if(PlaceDbProto.SitesHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.numSitesWritten = 0L;
                this.bitField0 &= -2;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.sitesHeaderDescriptor;
            }

            public PlaceDbProto.SitesHeaderProto getDefaultInstanceForType() {
                return PlaceDbProto.SitesHeaderProto.getDefaultInstance();
            }

            public PlaceDbProto.SitesHeaderProto build() {
                PlaceDbProto.SitesHeaderProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.SitesHeaderProto buildPartial() {
                PlaceDbProto.SitesHeaderProto result = new PlaceDbProto.SitesHeaderProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.numSitesWritten = this.numSitesWritten;
                    to_bitField0 |= 1;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.SitesHeaderProto) {
                    return this.mergeFrom((PlaceDbProto.SitesHeaderProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.SitesHeaderProto other) {
                if(other == PlaceDbProto.SitesHeaderProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasNumSitesWritten()) {
                        this.setNumSitesWritten(other.getNumSitesWritten());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.SitesHeaderProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.SitesHeaderProto)PlaceDbProto.SitesHeaderProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.SitesHeaderProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setNumSitesWritten(long value) {
                this.bitField0 |= 1;
                this.numSitesWritten = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface SitesHeaderProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class SiteContentHeaderProto extends GeneratedMessageV3 implements SiteContentHeaderProtoOrBuilder {
        private int bitField0;
        private int signature;
        private long nextSiteOffset;
        private ByteString siteName;
        private int siteTypeCatId;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.SiteContentHeaderProto DEFAULT_INSTANCE = new PlaceDbProto.SiteContentHeaderProto();
        public static final Parser<SiteContentHeaderProto> PARSER = new AbstractParser<SiteContentHeaderProto>() {
            public PlaceDbProto.SiteContentHeaderProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.SiteContentHeaderProto(input, extensionRegistry);
            }
        };

        private SiteContentHeaderProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SiteContentHeaderProto() {
            this.memoizedIsInitialized = -1;
            this.siteName = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SiteContentHeaderProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 13:
                                this.bitField0 |= 1;
                                this.signature = input.readSFixed32();
                                break;
                            case 17:
                                this.bitField0 |= 2;
                                this.nextSiteOffset = input.readSFixed64();
                                break;
                            case 26:
                                this.bitField0 |= 4;
                                this.siteName = input.readBytes();
                                break;
                            case 37:
                                this.bitField0 |= 8;
                                this.siteTypeCatId = input.readFixed32();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.siteContentHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentHeaderProto.class, Builder.class);
        }

        public final boolean hasSignature() {
            return (this.bitField0 & 1) != 0;
        }

        public int getSignature() {
            return this.signature;
        }

        public final boolean hasNextSiteOffset() {
            return (this.bitField0 & 2) != 0;
        }

        public long getNextSiteOffset() {
            return this.nextSiteOffset;
        }

        public final boolean hasSiteName() {
            return (this.bitField0 & 4) != 0;
        }

        public ByteString getSiteName() {
            return this.siteName;
        }

        public final boolean hasSiteTypeCatId() {
            return (this.bitField0 & 8) != 0;
        }

        public int getSiteTypeCatId() {
            return this.siteTypeCatId;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeSFixed32(1, this.signature);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeSFixed64(2, this.nextSiteOffset);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeBytes(3, this.siteName);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeFixed32(4, this.siteTypeCatId);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeSFixed32Size(1, this.signature);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeSFixed64Size(2, this.nextSiteOffset);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeBytesSize(3, this.siteName);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeFixed32Size(4, this.siteTypeCatId);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.SiteContentHeaderProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.SiteContentHeaderProto other = (PlaceDbProto.SiteContentHeaderProto)obj;
                if(this.hasSignature() != other.hasSignature()) {
                    return false;
                } else if(this.hasSignature() && this.getSignature() != other.getSignature()) {
                    return false;
                } else if(this.hasNextSiteOffset() != other.hasNextSiteOffset()) {
                    return false;
                } else if(this.hasNextSiteOffset() && this.getNextSiteOffset() != other.getNextSiteOffset()) {
                    return false;
                } else if(this.hasSiteName() != other.hasSiteName()) {
                    return false;
                } else if(this.hasSiteName() && !this.getSiteName().equals(other.getSiteName())) {
                    return false;
                } else if(this.hasSiteTypeCatId() != other.hasSiteTypeCatId()) {
                    return false;
                } else if(this.hasSiteTypeCatId() && this.getSiteTypeCatId() != other.getSiteTypeCatId()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.siteContentHeaderDescriptor.hashCode();
                if(this.hasSignature()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getSignature();
                }

                if(this.hasNextSiteOffset()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + Internal.hashLong(this.getNextSiteOffset());
                }

                if(this.hasSiteName()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getSiteName().hashCode();
                }

                if(this.hasSiteTypeCatId()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getSiteTypeCatId();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.SiteContentHeaderProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SiteContentHeaderProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.SiteContentHeaderProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SiteContentHeaderProtoOrBuilder {
            private int bitField0;
            private int signature;
            private long nextSiteOffset;
            private ByteString siteName;
            private int siteTypeCatId;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.siteContentHeaderFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentHeaderProto.class, Builder.class);
            }

            private Builder() {
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.SiteContentHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.SiteContentHeaderProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.signature = 0;
                this.bitField0 &= -2;
                this.nextSiteOffset = 0L;
                this.bitField0 &= -3;
                this.siteName = ByteString.EMPTY;
                this.bitField0 &= -5;
                this.siteTypeCatId = 0;
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.siteContentHeaderDescriptor;
            }

            public PlaceDbProto.SiteContentHeaderProto getDefaultInstanceForType() {
                return PlaceDbProto.SiteContentHeaderProto.getDefaultInstance();
            }

            public PlaceDbProto.SiteContentHeaderProto build() {
                PlaceDbProto.SiteContentHeaderProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.SiteContentHeaderProto buildPartial() {
                PlaceDbProto.SiteContentHeaderProto result = new PlaceDbProto.SiteContentHeaderProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.signature = this.signature;
                    to_bitField0 |= 1;
                }

                if((from_bitField0 & 2) != 0) {
                    result.nextSiteOffset = this.nextSiteOffset;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    to_bitField0 |= 4;
                }

                result.siteName = this.siteName;
                if((from_bitField0 & 8) != 0) {
                    result.siteTypeCatId = this.siteTypeCatId;
                    to_bitField0 |= 8;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.SiteContentHeaderProto) {
                    return this.mergeFrom((PlaceDbProto.SiteContentHeaderProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.SiteContentHeaderProto other) {
                if(other == PlaceDbProto.SiteContentHeaderProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasSignature()) {
                        this.setSignature(other.getSignature());
                    }

                    if(other.hasNextSiteOffset()) {
                        this.setNextSiteOffset(other.getNextSiteOffset());
                    }

                    if(other.hasSiteName()) {
                        this.setSiteName(other.getSiteName());
                    }

                    if(other.hasSiteTypeCatId()) {
                        this.setSiteTypeCatId(other.getSiteTypeCatId());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.SiteContentHeaderProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.SiteContentHeaderProto)PlaceDbProto.SiteContentHeaderProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.SiteContentHeaderProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setSignature(int value) {
                this.bitField0 |= 1;
                this.signature = value;
                this.onChanged();
                return this;
            }

            public Builder setNextSiteOffset(long value) {
                this.bitField0 |= 2;
                this.nextSiteOffset = value;
                this.onChanged();
                return this;
            }

            public Builder setSiteName(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 4;
                    this.siteName = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setSiteTypeCatId(int value) {
                this.bitField0 |= 8;
                this.siteTypeCatId = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface SiteContentHeaderProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class SiteContentsInstTermProto extends GeneratedMessageV3 implements SiteContentsInstTermProtoOrBuilder {
        private int bitField0;
        private int instNameId;
        private int libCellTypeCatId;
        private ByteString instTermName;
        private Internal.BooleanList fixed;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.SiteContentsInstTermProto DEFAULT_INSTANCE = new PlaceDbProto.SiteContentsInstTermProto();
        public static final Parser<SiteContentsInstTermProto> PARSER = new AbstractParser<SiteContentsInstTermProto>() {
            public PlaceDbProto.SiteContentsInstTermProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.SiteContentsInstTermProto(input, extensionRegistry);
            }
        };

        private SiteContentsInstTermProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SiteContentsInstTermProto() {
            this.memoizedIsInitialized = -1;
            this.instTermName = ByteString.EMPTY;
            this.fixed = emptyBooleanList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SiteContentsInstTermProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                parseLoop:
                try {
                    boolean done = false;

                    while(true) {
                        while(true) {
                            if(done) {
                                break parseLoop;
                            }

                            int tag = input.readTag();
                            int length;
                            int limit;
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField0 |= 1;
                                    this.instNameId = input.readUInt32();
                                    break;
                                case 16:
                                    this.bitField0 |= 2;
                                    this.libCellTypeCatId = input.readUInt32();
                                    break;
                                case 26:
                                    this.bitField0 |= 4;
                                    this.instTermName = input.readBytes();
                                    break;
                                case 32:
                                    if((mutable_bitField0_ & 8) == 0) {
                                        this.fixed = GeneratedMessageV3.newBooleanList();
                                        mutable_bitField0_ |= 8;
                                    }

                                    this.fixed.addBoolean(input.readBool());
                                    break;
                                case 34:
                                    // packed encoding of the repeated field
                                    length = input.readRawVarint32();
                                    limit = input.pushLimit(length);
                                    if((mutable_bitField0_ & 8) == 0 && input.getBytesUntilLimit() > 0) {
                                        this.fixed = GeneratedMessageV3.newBooleanList();
                                        mutable_bitField0_ |= 8;
                                    }

                                    while(input.getBytesUntilLimit() > 0) {
                                        this.fixed.addBoolean(input.readBool());
                                    }

                                    input.popLimit(limit);
                                    break;
                                default:
                                    if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if((mutable_bitField0_ & 8) != 0) {
                        this.fixed.makeImmutable();
                    }

                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.instTermProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentsInstTermProto.class, Builder.class);
        }

        public final boolean hasInstNameId() {
            return (this.bitField0 & 1) != 0;
        }

        public int getInstNameId() {
            return this.instNameId;
        }

        public final boolean hasLibCellTypeCatId() {
            return (this.bitField0 & 2) != 0;
        }

        public int getLibCellTypeCatId() {
            return this.libCellTypeCatId;
        }

        public final boolean hasInstTermName() {
            return (this.bitField0 & 4) != 0;
        }

        public ByteString getInstTermName() {
            return this.instTermName;
        }

        public int getFixedCount() {
            return this.fixed.size();
        }

        // only the first element is read
        public boolean getFixed() {
            return this.fixed.getBoolean(0);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeUInt32(1, this.instNameId);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeUInt32(2, this.libCellTypeCatId);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeBytes(3, this.instTermName);
            }

            for(int i = 0; i < this.fixed.size(); ++i) {
                output.writeBool(4, this.fixed.getBoolean(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.instNameId);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.libCellTypeCatId);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeBytesSize(3, this.instTermName);
                }

                // one byte of data and one byte of tag per element
                int dataSize = 1 * this.fixed.size();
                size += dataSize;
                size += 1 * this.fixed.size();
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.SiteContentsInstTermProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.SiteContentsInstTermProto other = (PlaceDbProto.SiteContentsInstTermProto)obj;
                if(this.hasInstNameId() != other.hasInstNameId()) {
                    return false;
                } else if(this.hasInstNameId() && this.getInstNameId() != other.getInstNameId()) {
                    return false;
                } else if(this.hasLibCellTypeCatId() != other.hasLibCellTypeCatId()) {
                    return false;
                } else if(this.hasLibCellTypeCatId() && this.getLibCellTypeCatId() != other.getLibCellTypeCatId()) {
                    return false;
                } else if(this.hasInstTermName() != other.hasInstTermName()) {
                    return false;
                } else if(this.hasInstTermName() && !this.getInstTermName().equals(other.getInstTermName())) {
                    return false;
                } else if(!this.fixed.equals(other.fixed)) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.instTermProtoDescriptor.hashCode();
                if(this.hasInstNameId()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getInstNameId();
                }

                if(this.hasLibCellTypeCatId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getLibCellTypeCatId();
                }

                if(this.hasInstTermName()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getInstTermName().hashCode();
                }

                if(this.getFixedCount() > 0) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.fixed.hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.SiteContentsInstTermProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SiteContentsInstTermProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.SiteContentsInstTermProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SiteContentsInstTermProtoOrBuilder {
            private int bitField0;
            private int instNameId;
            private int libCellTypeCatId;
            private ByteString instTermName;
            private Internal.BooleanList fixed;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.instTermProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentsInstTermProto.class, Builder.class);
            }

            private Builder() {
                this.instTermName = ByteString.EMPTY;
                this.fixed = PlaceDbProto.SiteContentsInstTermProto.emptyBooleanList();
                if(PlaceDbProto.SiteContentsInstTermProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.instTermName = ByteString.EMPTY;
                this.fixed = PlaceDbProto.SiteContentsInstTermProto.emptyBooleanList();
                if(PlaceDbProto.SiteContentsInstTermProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.instNameId = 0;
                this.bitField0 &= -2;
                this.libCellTypeCatId = 0;
                this.bitField0 &= -3;
                this.instTermName = ByteString.EMPTY;
                this.bitField0 &= -5;
                this.fixed = PlaceDbProto.SiteContentsInstTermProto.emptyBooleanList();
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.instTermProtoDescriptor;
            }

            public PlaceDbProto.SiteContentsInstTermProto getDefaultInstanceForType() {
                return PlaceDbProto.SiteContentsInstTermProto.getDefaultInstance();
            }

            public PlaceDbProto.SiteContentsInstTermProto build() {
                PlaceDbProto.SiteContentsInstTermProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.SiteContentsInstTermProto buildPartial() {
                PlaceDbProto.SiteContentsInstTermProto result = new PlaceDbProto.SiteContentsInstTermProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.instNameId = this.instNameId;
                    to_bitField0 |= 1;
                }

                if((from_bitField0 & 2) != 0) {
                    result.libCellTypeCatId = this.libCellTypeCatId;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    to_bitField0 |= 4;
                }

                result.instTermName = this.instTermName;
                if((this.bitField0 & 8) != 0) {
                    this.fixed.makeImmutable();
                    this.bitField0 &= -9;
                }

                result.fixed = this.fixed;
                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.SiteContentsInstTermProto) {
                    return this.mergeFrom((PlaceDbProto.SiteContentsInstTermProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.SiteContentsInstTermProto other) {
                if(other == PlaceDbProto.SiteContentsInstTermProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasInstNameId()) {
                        this.setInstNameId(other.getInstNameId());
                    }

                    if(other.hasLibCellTypeCatId()) {
                        this.setLibCellTypeCatId(other.getLibCellTypeCatId());
                    }

                    if(other.hasInstTermName()) {
                        this.setInstTermName(other.getInstTermName());
                    }

                    if(!other.fixed.isEmpty()) {
                        if(this.fixed.isEmpty()) {
                            this.fixed = other.fixed;
                            this.bitField0 &= -9;
                        } else {
                            this.ensureFixedIsMutable();
                            this.fixed.addAll(other.fixed);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.SiteContentsInstTermProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.SiteContentsInstTermProto)PlaceDbProto.SiteContentsInstTermProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.SiteContentsInstTermProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getInstNameId() {
                return this.instNameId;
            }

            public Builder setInstTermName(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 4;
                    this.instTermName = value;
                    this.onChanged();
                    return this;
                }
            }

            public ByteString getInstTermName() {
                return this.instTermName;
            }

            private void ensureFixedIsMutable() {
                if((this.bitField0 & 8) == 0) {
                    this.fixed = PlaceDbProto.SiteContentsInstTermProto.mutableCopy(this.fixed);
                    this.bitField0 |= 8;
                }

            }

            public Builder addFixed(boolean value) {
                this.ensureFixedIsMutable();
                this.fixed.addBoolean(value);
                this.onChanged();
                return this;
            }

            public Builder setInstNameId(int value) {
                this.bitField0 |= 1;
                this.instNameId = value;
                this.onChanged();
                return this;
            }

            public Builder setLibCellTypeCatId(int value) {
                this.bitField0 |= 2;
                this.libCellTypeCatId = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface SiteContentsInstTermProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class SiteContentsInstProto extends GeneratedMessageV3 implements SiteContentsInstProtoOrBuilder {
        private int bitField0;
        private int instNameId;
        private int libCellTypeCatId;
        private boolean siteFixed;
        private boolean elementFixed;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.SiteContentsInstProto DEFAULT_INSTANCE = new PlaceDbProto.SiteContentsInstProto();
        public static final Parser<SiteContentsInstProto> PARSER = new AbstractParser<SiteContentsInstProto>() {
            public PlaceDbProto.SiteContentsInstProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.SiteContentsInstProto(input, extensionRegistry);
            }
        };

        private SiteContentsInstProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SiteContentsInstProto() {
            this.memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SiteContentsInstProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0 |= 1;
                                this.instNameId = input.readUInt32();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.libCellTypeCatId = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.siteFixed = input.readBool();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.elementFixed = input.readBool();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.siteContentsInstProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentsInstProto.class, Builder.class);
        }

        public final boolean hasInstNameId() {
            return (this.bitField0 & 1) != 0;
        }

        public int getInstNameId() {
            return this.instNameId;
        }

        public final boolean hasLibCellTypeCatId() {
            return (this.bitField0 & 2) != 0;
        }

        public int getLibCellTypeCatId() {
            return this.libCellTypeCatId;
        }

        public final boolean hasSiteFixed() {
            return (this.bitField0 & 4) != 0;
        }

        public boolean getSiteFixed() {
            return this.siteFixed;
        }

        public final boolean hasElementFixed() {
            return (this.bitField0 & 8) != 0;
        }

        public boolean getElementFixed() {
            return this.elementFixed;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeUInt32(1, this.instNameId);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeUInt32(2, this.libCellTypeCatId);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeBool(3, this.siteFixed);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeBool(4, this.elementFixed);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.instNameId);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.libCellTypeCatId);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeBoolSize(3, this.siteFixed);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeBoolSize(4, this.elementFixed);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.SiteContentsInstProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.SiteContentsInstProto other = (PlaceDbProto.SiteContentsInstProto)obj;
                if(this.hasInstNameId() != other.hasInstNameId()) {
                    return false;
                } else if(this.hasInstNameId() && this.getInstNameId() != other.getInstNameId()) {
                    return false;
                } else if(this.hasLibCellTypeCatId() != other.hasLibCellTypeCatId()) {
                    return false;
                } else if(this.hasLibCellTypeCatId() && this.getLibCellTypeCatId() != other.getLibCellTypeCatId()) {
                    return false;
                } else if(this.hasSiteFixed() != other.hasSiteFixed()) {
                    return false;
                } else if(this.hasSiteFixed() && this.getSiteFixed() != other.getSiteFixed()) {
                    return false;
                } else if(this.hasElementFixed() != other.hasElementFixed()) {
                    return false;
                } else if(this.hasElementFixed() && this.getElementFixed() != other.getElementFixed()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.siteContentsInstProtoDescriptor.hashCode();
                if(this.hasInstNameId()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getInstNameId();
                }

                if(this.hasLibCellTypeCatId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getLibCellTypeCatId();
                }

                if(this.hasSiteFixed()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + Internal.hashBoolean(this.getSiteFixed());
                }

                if(this.hasElementFixed()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + Internal.hashBoolean(this.getElementFixed());
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.SiteContentsInstProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SiteContentsInstProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.SiteContentsInstProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SiteContentsInstProtoOrBuilder {
            private int bitField0;
            private int instNameId;
            private int libCellTypeCatId;
            private boolean siteFixed;
            private boolean elementFixed;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.siteContentsInstProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.SiteContentsInstProto.class, Builder.class);
            }

            private Builder() {
                if(PlaceDbProto.SiteContentsInstProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                if(PlaceDbProto.SiteContentsInstProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.instNameId = 0;
                this.bitField0 &= -2;
                this.libCellTypeCatId = 0;
                this.bitField0 &= -3;
                this.siteFixed = false;
                this.bitField0 &= -5;
                this.elementFixed = false;
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.siteContentsInstProtoDescriptor;
            }

            public PlaceDbProto.SiteContentsInstProto getDefaultInstanceForType() {
                return PlaceDbProto.SiteContentsInstProto.getDefaultInstance();
            }

            public PlaceDbProto.SiteContentsInstProto build() {
                PlaceDbProto.SiteContentsInstProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.SiteContentsInstProto buildPartial() {
                PlaceDbProto.SiteContentsInstProto result = new PlaceDbProto.SiteContentsInstProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.instNameId = this.instNameId;
                    to_bitField0 |= 1;
                }

                if((from_bitField0 & 2) != 0) {
                    result.libCellTypeCatId = this.libCellTypeCatId;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    result.siteFixed = this.siteFixed;
                    to_bitField0 |= 4;
                }

                if((from_bitField0 & 8) != 0) {
                    result.elementFixed = this.elementFixed;
                    to_bitField0 |= 8;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.SiteContentsInstProto) {
                    return this.mergeFrom((PlaceDbProto.SiteContentsInstProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.SiteContentsInstProto other) {
                if(other == PlaceDbProto.SiteContentsInstProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasInstNameId()) {
                        this.setInstNameId(other.getInstNameId());
                    }

                    if(other.hasLibCellTypeCatId()) {
                        this.setLibCellTypeCatId(other.getLibCellTypeCatId());
                    }

                    if(other.hasSiteFixed()) {
                        this.setSiteFixed(other.getSiteFixed());
                    }

                    if(other.hasElementFixed()) {
                        this.setElementFixed(other.getElementFixed());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.SiteContentsInstProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.SiteContentsInstProto)PlaceDbProto.SiteContentsInstProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.SiteContentsInstProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setInstNameId(int value) {
                this.bitField0 |= 1;
                this.instNameId = value;
                this.onChanged();
                return this;
            }

            public Builder setLibCellTypeCatId(int value) {
                this.bitField0 |= 2;
                this.libCellTypeCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setSiteFixed(boolean value) {
                this.bitField0 |= 4;
                this.siteFixed = value;
                this.onChanged();
                return this;
            }

            public Builder setElementFixed(boolean value) {
                this.bitField0 |= 8;
                this.elementFixed = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface SiteContentsInstProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class CfgPipProto extends GeneratedMessageV3 implements CfgPipProtoOrBuilder {
        private int bitField0;
        private int elementCatId;
        private int fromPinCatId;
        private int toPinCatId;
        private int state;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.CfgPipProto DEFAULT_INSTANCE = new PlaceDbProto.CfgPipProto();
        public static final Parser<CfgPipProto> PARSER = new AbstractParser<CfgPipProto>() {
            public PlaceDbProto.CfgPipProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.CfgPipProto(input, extensionRegistry);
            }
        };

        private CfgPipProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private CfgPipProto() {
            this.memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CfgPipProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0 |= 1;
                                this.elementCatId = input.readUInt32();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.fromPinCatId = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.toPinCatId = input.readUInt32();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.state = input.readUInt32();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.cfgPipProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.CfgPipProto.class, Builder.class);
        }

        public final boolean hasElementCatId() {
            return (this.bitField0 & 1) != 0;
        }

        public int getElementCatId() {
            return this.elementCatId;
        }

        public final boolean hasFromPinCatId() {
            return (this.bitField0 & 2) != 0;
        }

        public int getFromPinCatId() {
            return this.fromPinCatId;
        }

        public final boolean hasToPinCatId() {
            return (this.bitField0 & 4) != 0;
        }

        public int getToPinCatId() {
            return this.toPinCatId;
        }

        public final boolean hasState() {
            return (this.bitField0 & 8) != 0;
        }

        public int getState() {
            return this.state;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeUInt32(1, this.elementCatId);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeUInt32(2, this.fromPinCatId);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeUInt32(3, this.toPinCatId);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeUInt32(4, this.state);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.elementCatId);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.fromPinCatId);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.toPinCatId);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeUInt32Size(4, this.state);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.CfgPipProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.CfgPipProto other = (PlaceDbProto.CfgPipProto)obj;
                if(this.hasElementCatId() != other.hasElementCatId()) {
                    return false;
                } else if(this.hasElementCatId() && this.getElementCatId() != other.getElementCatId()) {
                    return false;
                } else if(this.hasFromPinCatId() != other.hasFromPinCatId()) {
                    return false;
                } else if(this.hasFromPinCatId() && this.getFromPinCatId() != other.getFromPinCatId()) {
                    return false;
                } else if(this.hasToPinCatId() != other.hasToPinCatId()) {
                    return false;
                } else if(this.hasToPinCatId() && this.getToPinCatId() != other.getToPinCatId()) {
                    return false;
                } else if(this.hasState() != other.hasState()) {
                    return false;
                } else if(this.hasState() && this.getState() != other.getState()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.cfgPipProtoDescriptor.hashCode();
                if(this.hasElementCatId()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getElementCatId();
                }

                if(this.hasFromPinCatId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getFromPinCatId();
                }

                if(this.hasToPinCatId()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getToPinCatId();
                }

                if(this.hasState()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getState();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.CfgPipProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<CfgPipProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.CfgPipProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements CfgPipProtoOrBuilder {
            private int bitField0;
            private int elementCatId;
            private int fromPinCatId;
            private int toPinCatId;
            private int state;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.cfgPipProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.CfgPipProto.class, Builder.class);
            }

            private Builder() {
                if(PlaceDbProto.CfgPipProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                if(PlaceDbProto.CfgPipProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.elementCatId = 0;
                this.bitField0 &= -2;
                this.fromPinCatId = 0;
                this.bitField0 &= -3;
                this.toPinCatId = 0;
                this.bitField0 &= -5;
                this.state = 0;
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.cfgPipProtoDescriptor;
            }

            public PlaceDbProto.CfgPipProto getDefaultInstanceForType() {
                return PlaceDbProto.CfgPipProto.getDefaultInstance();
            }

            public PlaceDbProto.CfgPipProto build() {
                PlaceDbProto.CfgPipProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.CfgPipProto buildPartial() {
                PlaceDbProto.CfgPipProto result = new PlaceDbProto.CfgPipProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    result.elementCatId = this.elementCatId;
                    to_bitField0 |= 1;
                }

                if((from_bitField0 & 2) != 0) {
                    result.fromPinCatId = this.fromPinCatId;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    result.toPinCatId = this.toPinCatId;
                    to_bitField0 |= 4;
                }

                if((from_bitField0 & 8) != 0) {
                    result.state = this.state;
                    to_bitField0 |= 8;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.CfgPipProto) {
                    return this.mergeFrom((PlaceDbProto.CfgPipProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.CfgPipProto other) {
                if(other == PlaceDbProto.CfgPipProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasElementCatId()) {
                        this.setElementCatId(other.getElementCatId());
                    }

                    if(other.hasFromPinCatId()) {
                        this.setFromPinCatId(other.getFromPinCatId());
                    }

                    if(other.hasToPinCatId()) {
                        this.setToPinCatId(other.getToPinCatId());
                    }

                    if(other.hasState()) {
                        this.setState(other.getState());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.CfgPipProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.CfgPipProto)PlaceDbProto.CfgPipProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.CfgPipProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setElementCatId(int value) {
                this.bitField0 |= 1;
                this.elementCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setFromPinCatId(int value) {
                this.bitField0 |= 2;
                this.fromPinCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setToPinCatId(int value) {
                this.bitField0 |= 4;
                this.toPinCatId = value;
                this.onChanged();
                return this;
            }

            public int getState() {
                return this.state;
            }

            public Builder setState(int value) {
                this.bitField0 |= 8;
                this.state = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface CfgPipProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class TerminalProto extends GeneratedMessageV3 implements TerminalProtoOrBuilder {
        private int bitField0;
        private ByteString terminalName;
        private int elementCatId;
        private boolean siteFixed;
        private boolean elementFixed;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.TerminalProto DEFAULT_INSTANCE = new PlaceDbProto.TerminalProto();
        public static final Parser<TerminalProto> PARSER = new AbstractParser<TerminalProto>() {
            public PlaceDbProto.TerminalProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.TerminalProto(input, extensionRegistry);
            }
        };

        private TerminalProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TerminalProto() {
            this.memoizedIsInitialized = -1;
            this.terminalName = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TerminalProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.terminalName = input.readBytes();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.elementCatId = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.siteFixed = input.readBool();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.elementFixed = input.readBool();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.terminalProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.TerminalProto.class, Builder.class);
        }

        public final boolean hasTerminalName() {
            return (this.bitField0 & 1) != 0;
        }

        public ByteString getTerminalName() {
            return this.terminalName;
        }

        public final boolean hasElementCatId() {
            return (this.bitField0 & 2) != 0;
        }

        public int getElementCatId() {
            return this.elementCatId;
        }

        public final boolean hasSiteFixed() {
            return (this.bitField0 & 4) != 0;
        }

        public boolean getSiteFixed() {
            return this.siteFixed;
        }

        public final boolean hasElementFixed() {
            return (this.bitField0 & 8) != 0;
        }

        public boolean getElementFixed() {
            return this.elementFixed;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeBytes(1, this.terminalName);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeUInt32(2, this.elementCatId);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeBool(3, this.siteFixed);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeBool(4, this.elementFixed);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeBytesSize(1, this.terminalName);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.elementCatId);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeBoolSize(3, this.siteFixed);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeBoolSize(4, this.elementFixed);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.TerminalProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.TerminalProto other = (PlaceDbProto.TerminalProto)obj;
                if(this.hasTerminalName() != other.hasTerminalName()) {
                    return false;
                } else if(this.hasTerminalName() && !this.getTerminalName().equals(other.getTerminalName())) {
                    return false;
                } else if(this.hasElementCatId() != other.hasElementCatId()) {
                    return false;
                } else if(this.hasElementCatId() && this.getElementCatId() != other.getElementCatId()) {
                    return false;
                } else if(this.hasSiteFixed() != other.hasSiteFixed()) {
                    return false;
                } else if(this.hasSiteFixed() && this.getSiteFixed() != other.getSiteFixed()) {
                    return false;
                } else if(this.hasElementFixed() != other.hasElementFixed()) {
                    return false;
                } else if(this.hasElementFixed() && this.getElementFixed() != other.getElementFixed()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.terminalProtoDescriptor.hashCode();
                if(this.hasTerminalName()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getTerminalName().hashCode();
                }

                if(this.hasElementCatId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getElementCatId();
                }

                if(this.hasSiteFixed()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + Internal.hashBoolean(this.getSiteFixed());
                }

                if(this.hasElementFixed()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + Internal.hashBoolean(this.getElementFixed());
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.TerminalProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<TerminalProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.TerminalProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements TerminalProtoOrBuilder {
            private int bitField0;
            private ByteString terminalName;
            private int elementCatId;
            private boolean siteFixed;
            private boolean elementFixed;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.terminalProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.TerminalProto.class, Builder.class);
            }

            private Builder() {
                this.terminalName = ByteString.EMPTY;
                if(PlaceDbProto.TerminalProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.terminalName = ByteString.EMPTY;
                if(PlaceDbProto.TerminalProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.terminalName = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.elementCatId = 0;
                this.bitField0 &= -3;
                this.siteFixed = false;
                this.bitField0 &= -5;
                this.elementFixed = false;
                this.bitField0 &= -9;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.terminalProtoDescriptor;
            }

            public PlaceDbProto.TerminalProto getDefaultInstanceForType() {
                return PlaceDbProto.TerminalProto.getDefaultInstance();
            }

            public PlaceDbProto.TerminalProto build() {
                PlaceDbProto.TerminalProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.TerminalProto buildPartial() {
                PlaceDbProto.TerminalProto result = new PlaceDbProto.TerminalProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    to_bitField0 |= 1;
                }

                result.terminalName = this.terminalName;
                if((from_bitField0 & 2) != 0) {
                    result.elementCatId = this.elementCatId;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    result.siteFixed = this.siteFixed;
                    to_bitField0 |= 4;
                }

                if((from_bitField0 & 8) != 0) {
                    result.elementFixed = this.elementFixed;
                    to_bitField0 |= 8;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.TerminalProto) {
                    return this.mergeFrom((PlaceDbProto.TerminalProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.TerminalProto other) {
                if(other == PlaceDbProto.TerminalProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasTerminalName()) {
                        this.setTerminalName(other.getTerminalName());
                    }

                    if(other.hasElementCatId()) {
                        this.setElementCatId(other.getElementCatId());
                    }

                    if(other.hasSiteFixed()) {
                        this.setSiteFixed(other.getSiteFixed());
                    }

                    if(other.hasElementFixed()) {
                        this.setElementFixed(other.getElementFixed());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.TerminalProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.TerminalProto)PlaceDbProto.TerminalProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.TerminalProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setTerminalName(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.terminalName = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setElementCatId(int value) {
                this.bitField0 |= 2;
                this.elementCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setSiteFixed(boolean value) {
                this.bitField0 |= 4;
                this.siteFixed = value;
                this.onChanged();
                return this;
            }

            public Builder setElementFixed(boolean value) {
                this.bitField0 |= 8;
                this.elementFixed = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface TerminalProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class BlockLocProto extends GeneratedMessageV3 implements BlockLocProtoOrBuilder {
        private int bitField0;
        private ByteString siteName;
        private int siteTypeCatId;
        private int elementCatId;
        private boolean nullElement;
        private boolean siteFixed;
        private boolean elementFixed;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.BlockLocProto DEFAULT_INSTANCE = new PlaceDbProto.BlockLocProto();
        public static final Parser<BlockLocProto> PARSER = new AbstractParser<BlockLocProto>() {
            public PlaceDbProto.BlockLocProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.BlockLocProto(input, extensionRegistry);
            }
        };

        private BlockLocProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private BlockLocProto() {
            this.memoizedIsInitialized = -1;
            this.siteName = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private BlockLocProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.siteName = input.readBytes();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.siteTypeCatId = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.elementCatId = input.readUInt32();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.nullElement = input.readBool();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.siteFixed = input.readBool();
                                break;
                            case 48:
                                this.bitField0 |= 32;
                                this.elementFixed = input.readBool();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.blockLocProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.BlockLocProto.class, Builder.class);
        }

        public final boolean hasSiteName() {
            return (this.bitField0 & 1) != 0;
        }

        public ByteString getSiteName() {
            return this.siteName;
        }

        public final boolean hasSiteTypeCatId() {
            return (this.bitField0 & 2) != 0;
        }

        public int getSiteTypeCatId() {
            return this.siteTypeCatId;
        }

        public final boolean hasElementCatId() {
            return (this.bitField0 & 4) != 0;
        }

        public int getElementCatId() {
            return this.elementCatId;
        }

        public final boolean hasNullElement() {
            return (this.bitField0 & 8) != 0;
        }

        public boolean getNullElement() {
            return this.nullElement;
        }

        public final boolean hasSiteFixed() {
            return (this.bitField0 & 16) != 0;
        }

        public boolean getSiteFixed() {
            return this.siteFixed;
        }

        public final boolean hasElementFixed() {
            return (this.bitField0 & 32) != 0;
        }

        public boolean getElementFixed() {
            return this.elementFixed;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeBytes(1, this.siteName);
            }

            if((this.bitField0 & 2) != 0) {
                output.writeUInt32(2, this.siteTypeCatId);
            }

            if((this.bitField0 & 4) != 0) {
                output.writeUInt32(3, this.elementCatId);
            }

            if((this.bitField0 & 8) != 0) {
                output.writeBool(4, this.nullElement);
            }

            if((this.bitField0 & 16) != 0) {
                output.writeBool(5, this.siteFixed);
            }

            if((this.bitField0 & 32) != 0) {
                output.writeBool(6, this.elementFixed);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeBytesSize(1, this.siteName);
                }

                if((this.bitField0 & 2) != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.siteTypeCatId);
                }

                if((this.bitField0 & 4) != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.elementCatId);
                }

                if((this.bitField0 & 8) != 0) {
                    size += CodedOutputStream.computeBoolSize(4, this.nullElement);
                }

                if((this.bitField0 & 16) != 0) {
                    size += CodedOutputStream.computeBoolSize(5, this.siteFixed);
                }

                if((this.bitField0 & 32) != 0) {
                    size += CodedOutputStream.computeBoolSize(6, this.elementFixed);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.BlockLocProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.BlockLocProto other = (PlaceDbProto.BlockLocProto)obj;
                if(this.hasSiteName() != other.hasSiteName()) {
                    return false;
                } else if(this.hasSiteName() && !this.getSiteName().equals(other.getSiteName())) {
                    return false;
                } else if(this.hasSiteTypeCatId() != other.hasSiteTypeCatId()) {
                    return false;
                } else if(this.hasSiteTypeCatId() && this.getSiteTypeCatId() != other.getSiteTypeCatId()) {
                    return false;
                } else if(this.hasElementCatId() != other.hasElementCatId()) {
                    return false;
                } else if(this.hasElementCatId() && this.getElementCatId() != other.getElementCatId()) {
                    return false;
                } else if(this.hasNullElement() != other.hasNullElement()) {
                    return false;
                } else if(this.hasNullElement() && this.getNullElement() != other.getNullElement()) {
                    return false;
                } else if(this.hasSiteFixed() != other.hasSiteFixed()) {
                    return false;
                } else if(this.hasSiteFixed() && this.getSiteFixed() != other.getSiteFixed()) {
                    return false;
                } else if(this.hasElementFixed() != other.hasElementFixed()) {
                    return false;
                } else if(this.hasElementFixed() && this.getElementFixed() != other.getElementFixed()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.blockLocProtoDescriptor.hashCode();
                if(this.hasSiteName()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getSiteName().hashCode();
                }

                if(this.hasSiteTypeCatId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getSiteTypeCatId();
                }

                if(this.hasElementCatId()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getElementCatId();
                }

                if(this.hasNullElement()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + Internal.hashBoolean(this.getNullElement());
                }

                if(this.hasSiteFixed()) {
                    hash = 37 * hash + 5;
                    hash = 53 * hash + Internal.hashBoolean(this.getSiteFixed());
                }

                if(this.hasElementFixed()) {
                    hash = 37 * hash + 6;
                    hash = 53 * hash + Internal.hashBoolean(this.getElementFixed());
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.BlockLocProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<BlockLocProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.BlockLocProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements BlockLocProtoOrBuilder {
            private int bitField0;
            private ByteString siteName;
            private int siteTypeCatId;
            private int elementCatId;
            private boolean nullElement;
            private boolean siteFixed;
            private boolean elementFixed;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.blockLocProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.BlockLocProto.class, Builder.class);
            }

            private Builder() {
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.BlockLocProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.BlockLocProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.siteName = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.siteTypeCatId = 0;
                this.bitField0 &= -3;
                this.elementCatId = 0;
                this.bitField0 &= -5;
                this.nullElement = false;
                this.bitField0 &= -9;
                this.siteFixed = false;
                this.bitField0 &= -17;
                this.elementFixed = false;
                this.bitField0 &= -33;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.blockLocProtoDescriptor;
            }

            public PlaceDbProto.BlockLocProto getDefaultInstanceForType() {
                return PlaceDbProto.BlockLocProto.getDefaultInstance();
            }

            public PlaceDbProto.BlockLocProto build() {
                PlaceDbProto.BlockLocProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.BlockLocProto buildPartial() {
                PlaceDbProto.BlockLocProto result = new PlaceDbProto.BlockLocProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    to_bitField0 |= 1;
                }

                result.siteName = this.siteName;
                if((from_bitField0 & 2) != 0) {
                    result.siteTypeCatId = this.siteTypeCatId;
                    to_bitField0 |= 2;
                }

                if((from_bitField0 & 4) != 0) {
                    result.elementCatId = this.elementCatId;
                    to_bitField0 |= 4;
                }

                if((from_bitField0 & 8) != 0) {
                    result.nullElement = this.nullElement;
                    to_bitField0 |= 8;
                }

                if((from_bitField0 & 16) != 0) {
                    result.siteFixed = this.siteFixed;
                    to_bitField0 |= 16;
                }

                if((from_bitField0 & 32) != 0) {
                    result.elementFixed = this.elementFixed;
                    to_bitField0 |= 32;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.BlockLocProto) {
                    return this.mergeFrom((PlaceDbProto.BlockLocProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.BlockLocProto other) {
                if(other == PlaceDbProto.BlockLocProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasSiteName()) {
                        this.setSiteName(other.getSiteName());
                    }

                    if(other.hasSiteTypeCatId()) {
                        this.setSiteTypeCatId(other.getSiteTypeCatId());
                    }

                    if(other.hasElementCatId()) {
                        this.setElementCatId(other.getElementCatId());
                    }

                    if(other.hasNullElement()) {
                        this.setNullElement(other.getNullElement());
                    }

                    if(other.hasSiteFixed()) {
                        this.setSiteFixed(other.getSiteFixed());
                    }

                    if(other.hasElementFixed()) {
                        this.setElementFixed(other.getElementFixed());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.BlockLocProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.BlockLocProto)PlaceDbProto.BlockLocProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.BlockLocProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setSiteName(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.siteName = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setSiteTypeCatId(int value) {
                this.bitField0 |= 2;
                this.siteTypeCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setElementCatId(int value) {
                this.bitField0 |= 4;
                this.elementCatId = value;
                this.onChanged();
                return this;
            }

            public Builder setNullElement(boolean value) {
                this.bitField0 |= 8;
                this.nullElement = value;
                this.onChanged();
                return this;
            }

            public Builder setSiteFixed(boolean value) {
                this.bitField0 |= 16;
                this.siteFixed = value;
                this.onChanged();
                return this;
            }

            public Builder setElementFixed(boolean value) {
                this.bitField0 |= 32;
                this.elementFixed = value;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface BlockLocProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class ManualSiteRouteProto extends GeneratedMessageV3 implements ManualSiteRouteProtoOrBuilder {
        private int bitField0;
        private ByteString siteName;
        private byte memoizedIsInitialized;
        private static final PlaceDbProto.ManualSiteRouteProto DEFAULT_INSTANCE = new PlaceDbProto.ManualSiteRouteProto();
        public static final Parser<ManualSiteRouteProto> PARSER = new AbstractParser<ManualSiteRouteProto>() {
            public PlaceDbProto.ManualSiteRouteProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlaceDbProto.ManualSiteRouteProto(input, extensionRegistry);
            }
        };

        private ManualSiteRouteProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ManualSiteRouteProto() {
            this.memoizedIsInitialized = -1;
            this.siteName = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ManualSiteRouteProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.siteName = input.readBytes();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PlaceDbProto.manualSiteRouteProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.ManualSiteRouteProto.class, Builder.class);
        }

        public final boolean hasSiteName() {
            return (this.bitField0 & 1) != 0;
        }

        public ByteString getSiteName() {
            return this.siteName;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if((this.bitField0 & 1) != 0) {
                output.writeBytes(1, this.siteName);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0 & 1) != 0) {
                    size += CodedOutputStream.computeBytesSize(1, this.siteName);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof PlaceDbProto.ManualSiteRouteProto)) {
                return super.equals(obj);
            } else {
                PlaceDbProto.ManualSiteRouteProto other = (PlaceDbProto.ManualSiteRouteProto)obj;
                if(this.hasSiteName() != other.hasSiteName()) {
                    return false;
                } else if(this.hasSiteName() && !this.getSiteName().equals(other.getSiteName())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + PlaceDbProto.manualSiteRouteProtoDescriptor.hashCode();
                if(this.hasSiteName()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getSiteName().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static PlaceDbProto.ManualSiteRouteProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ManualSiteRouteProto> getParserForType() {
            return PARSER;
        }

        public PlaceDbProto.ManualSiteRouteProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ManualSiteRouteProtoOrBuilder {
            private int bitField0;
            private ByteString siteName;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PlaceDbProto.manualSiteRouteProtoFieldAccessorTable.ensureFieldAccessorsInitialized(PlaceDbProto.ManualSiteRouteProto.class, Builder.class);
            }

            private Builder() {
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.ManualSiteRouteProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.siteName = ByteString.EMPTY;
                if(PlaceDbProto.ManualSiteRouteProto.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Builder clear() {
                super.clear();
                this.siteName = ByteString.EMPTY;
                this.bitField0 &= -2;
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return PlaceDbProto.manualSiteRouteProtoDescriptor;
            }

            public PlaceDbProto.ManualSiteRouteProto getDefaultInstanceForType() {
                return PlaceDbProto.ManualSiteRouteProto.getDefaultInstance();
            }

            public PlaceDbProto.ManualSiteRouteProto build() {
                PlaceDbProto.ManualSiteRouteProto result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PlaceDbProto.ManualSiteRouteProto buildPartial() {
                PlaceDbProto.ManualSiteRouteProto result = new PlaceDbProto.ManualSiteRouteProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if((from_bitField0 & 1) != 0) {
                    to_bitField0 |= 1;
                }

                result.siteName = this.siteName;
                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof PlaceDbProto.ManualSiteRouteProto) {
                    return this.mergeFrom((PlaceDbProto.ManualSiteRouteProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlaceDbProto.ManualSiteRouteProto other) {
                if(other == PlaceDbProto.ManualSiteRouteProto.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.hasSiteName()) {
                        this.setSiteName(other.getSiteName());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlaceDbProto.ManualSiteRouteProto parsedMessage = null;

                try {
                    parsedMessage = (PlaceDbProto.ManualSiteRouteProto)PlaceDbProto.ManualSiteRouteProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlaceDbProto.ManualSiteRouteProto)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Builder setSiteName(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.siteName = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface ManualSiteRouteProtoOrBuilder extends MessageOrBuilder {
    }
}
