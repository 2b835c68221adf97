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

public final class NetlistNameProto {

    // NameCatalogEntry

    private static final Descriptors.Descriptor nameCatalogEntryDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable nameCatalogEntryAccessors;

    public static final class NameEntryProto extends GeneratedMessageV3 implements NameCatalogEntryOrBuilder {
        private static final NameEntryProto defaultInstance;
        public static final Parser<NameEntryProto> parser = new AbstractParser<NameEntryProto>() {
            @Override
            public NameEntryProto parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NameEntryProto(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new NameEntryProto();
        }

        private int bitField0;
        private ByteString name;
        private int id;
        private byte memoizedIsInitialized = -1;
        private NameEntryProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NameEntryProto() {
            this.name = ByteString.EMPTY;
        }

        public static NameEntryProto getDefaultInstance() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private NameEntryProto(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0 |= 1;
                            this.name = input.readBytes();
                            break;
                        case 16:
                            this.bitField0 |= 2;
                            this.id = input.readUInt32();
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

        protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return nameCatalogEntryAccessors.ensureFieldAccessorsInitialized(NameEntryProto.class, NameCatalogEntryBuilder.class);
        }

        public final boolean hasName() {
            return (this.bitField0 & 1) == 1;
        }

        public final ByteString getName() {
            return this.name;
        }

        public final boolean hasId() {
            return (this.bitField0 & 2) == 2;
        }

        public final int getId() {
            return this.id;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.name);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeUInt32(2, this.id);
            }

            this.unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.name);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeUInt32Size(2, this.id);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof NameEntryProto)) {
                return super.equals(obj);
            } else {
                NameEntryProto other = (NameEntryProto) obj;
                boolean result = true;
                result = result && this.hasName() == other.hasName();
                if (this.hasName()) {
                    result = result && this.getName().equals(other.getName());
                }

                result = result && this.hasId() == other.hasId();
                if (this.hasId()) {
                    result = result && this.getId() == other.getId();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public final int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + nameCatalogEntryDescriptor.hashCode();
                if (this.hasName()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getName().hashCode();
                }

                if (this.hasId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getId();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static NameEntryProto.NameCatalogEntryBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public NameCatalogEntryBuilder newBuilderForType() {
            return newBuilder();
        }

        public NameCatalogEntryBuilder toBuilder() {
            if (this == defaultInstance) {
                return new NameCatalogEntryBuilder();
            }
            return new NameCatalogEntryBuilder().mergeNameCatalogEntry(this);
        }

        protected NameCatalogEntryBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            NameCatalogEntryBuilder builder = new NameCatalogEntryBuilder(parent);
            return builder;
        }

        public Parser<NameEntryProto> getParserForType() {
            return parser;
        }

        public NameEntryProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class NameCatalogEntryBuilder extends GeneratedMessageV3.Builder<NameCatalogEntryBuilder> implements NameCatalogEntryOrBuilder {
            private int bitField0;
            private ByteString name;
            private int id;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return nameCatalogEntryAccessors.ensureFieldAccessorsInitialized(NameEntryProto.class, NameCatalogEntryBuilder.class);
            }

            private NameCatalogEntryBuilder() {
                this.name = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private NameCatalogEntryBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.name = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (NameEntryProto.alwaysUseFieldBuilders) {
                }
            }

            public final NameCatalogEntryBuilder clear() {
                super.clear();
                this.name = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.id = 0;
                this.bitField0 &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return nameCatalogEntryDescriptor;
            }

            public NameEntryProto getDefaultInstanceForType() {
                return NameEntryProto.getDefaultInstance();
            }

            public final NameEntryProto build() {
                NameEntryProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public NameEntryProto buildPartial() {
                NameEntryProto result = new NameEntryProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if ((from_bitField0 & 1) == 1) {
                    to_bitField0 |= 1;
                }

                result.name = this.name;
                if ((from_bitField0 & 2) == 2) {
                    result.id = this.id;
                    to_bitField0 |= 2;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public NameCatalogEntryBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public NameCatalogEntryBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public NameCatalogEntryBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public NameCatalogEntryBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public NameCatalogEntryBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public NameCatalogEntryBuilder mergeFrom(Message other) {
                if (other instanceof NameEntryProto) {
                    return this.mergeNameCatalogEntry((NameEntryProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final NameCatalogEntryBuilder mergeNameCatalogEntry(NameEntryProto other) {
                if (other == NameEntryProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasName()) {
                        this.setName(other.getName());
                    }

                    if (other.hasId()) {
                        this.setId(other.getId());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public NameCatalogEntryBuilder mergeFrom(CodedInputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                NameEntryProto parsedMessage = null;
                try {
                    parsedMessage = NameEntryProto.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NameEntryProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeNameCatalogEntry(parsedMessage);
                    }
                }
                return this;
            }

            public final NameCatalogEntryBuilder setName(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.name = value;
                    this.onChanged();
                    return this;
                }
            }

            public final NameCatalogEntryBuilder setId(int value) {
                this.bitField0 |= 2;
                this.id = value;
                this.onChanged();
                return this;
            }

            public final NameCatalogEntryBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final NameCatalogEntryBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface NameCatalogEntryOrBuilder extends MessageOrBuilder {
    }

    // NameCatalogHeader

    private static final Descriptors.Descriptor nameCatalogHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable nameCatalogHeaderAccessors;

    public static final class NameListProto extends GeneratedMessageV3 implements NameCatalogHeaderOrBuilder {
        private static final NameListProto defaultInstance;
        public static final Parser<NameListProto> parser = new AbstractParser<NameListProto>() {
            @Override
            public NameListProto parsePartialFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NameListProto(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new NameListProto();
        }

        private int bitField0;
        private ByteString what;
        private int size;
        private byte memoizedIsInitialized = -1;
        private NameListProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NameListProto() {
            this.what = ByteString.EMPTY;
        }

        public static NameListProto getDefaultInstance() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private NameListProto(CodedInputStream input,
                              ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0 |= 1;
                            this.what = input.readBytes();
                            break;
                        case 16:
                            this.bitField0 |= 2;
                            this.size = input.readUInt32();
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

        protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return nameCatalogHeaderAccessors.ensureFieldAccessorsInitialized(NameListProto.class, NameCatalogHeaderBuilder.class);
        }

        public final boolean hasWhat() {
            return (this.bitField0 & 1) == 1;
        }

        public final ByteString getWhat() {
            return this.what;
        }

        public final boolean hasSize() {
            return (this.bitField0 & 2) == 2;
        }

        public final int getSize() {
            return this.size;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.what);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeUInt32(2, this.size);
            }

            this.unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.what);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeUInt32Size(2, this.size);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof NameListProto)) {
                return super.equals(obj);
            } else {
                NameListProto other = (NameListProto) obj;
                boolean result = true;
                result = result && this.hasWhat() == other.hasWhat();
                if (this.hasWhat()) {
                    result = result && this.getWhat().equals(other.getWhat());
                }

                result = result && this.hasSize() == other.hasSize();
                if (this.hasSize()) {
                    result = result && this.getSize() == other.getSize();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public final int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + nameCatalogHeaderDescriptor.hashCode();
                if (this.hasWhat()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getWhat().hashCode();
                }

                if (this.hasSize()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getSize();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static NameCatalogHeaderBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public NameCatalogHeaderBuilder newBuilderForType() {
            return newBuilder();
        }

        public NameCatalogHeaderBuilder toBuilder() {
            if (this == defaultInstance) {
                return new NameCatalogHeaderBuilder();
            }
            return new NameCatalogHeaderBuilder().mergeNameCatalogHeader(this);
        }

        protected NameCatalogHeaderBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            NameCatalogHeaderBuilder builder = new NameCatalogHeaderBuilder(parent);
            return builder;
        }

        public Parser<NameListProto> getParserForType() {
            return parser;
        }

        public NameListProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class NameCatalogHeaderBuilder extends GeneratedMessageV3.Builder<NameCatalogHeaderBuilder> implements NameCatalogHeaderOrBuilder {
            private int bitField0;
            private ByteString what;
            private int size;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return nameCatalogHeaderAccessors.ensureFieldAccessorsInitialized(NameListProto.class, NameCatalogHeaderBuilder.class);
            }

            private NameCatalogHeaderBuilder() {
                this.what = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private NameCatalogHeaderBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.what = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (NameListProto.alwaysUseFieldBuilders) {
                }
            }

            public final NameCatalogHeaderBuilder clear() {
                super.clear();
                this.what = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.size = 0;
                this.bitField0 &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return nameCatalogHeaderDescriptor;
            }

            public NameListProto getDefaultInstanceForType() {
                return NameListProto.getDefaultInstance();
            }

            public final NameListProto build() {
                NameListProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public NameListProto buildPartial() {
                NameListProto result = new NameListProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if ((from_bitField0 & 1) == 1) {
                    to_bitField0 |= 1;
                }

                result.what = this.what;
                if ((from_bitField0 & 2) == 2) {
                    result.size = this.size;
                    to_bitField0 |= 2;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public NameCatalogHeaderBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public NameCatalogHeaderBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public NameCatalogHeaderBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public NameCatalogHeaderBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public NameCatalogHeaderBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public NameCatalogHeaderBuilder mergeFrom(Message other) {
                if (other instanceof NameListProto) {
                    return this.mergeNameCatalogHeader((NameListProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final NameCatalogHeaderBuilder mergeNameCatalogHeader(NameListProto other) {
                if (other == NameListProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasWhat()) {
                        this.setWhat(other.getWhat());
                    }

                    if (other.hasSize()) {
                        this.setSize(other.getSize());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public NameCatalogHeaderBuilder mergeFrom(CodedInputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                NameListProto parsedMessage = null;
                try {
                    parsedMessage = NameListProto.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NameListProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeNameCatalogHeader(parsedMessage);
                    }
                }
                return this;
            }

            public final NameCatalogHeaderBuilder setWhat(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.what = value;
                    this.onChanged();
                    return this;
                }
            }

            public final NameCatalogHeaderBuilder setSize(int value) {
                this.bitField0 |= 2;
                this.size = value;
                this.onChanged();
                return this;
            }

            public final NameCatalogHeaderBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final NameCatalogHeaderBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface NameCatalogHeaderOrBuilder extends MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            boolDescriptor;

    public static final class Unsigned32 extends GeneratedMessageV3
            implements Unsigned32OrBuilder {
        // Use Unsigned32.newBuilder() to construct.
        private Unsigned32(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private Unsigned32() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        private Unsigned32(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            value_ = input.readUInt32();
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NetlistNameProto.unsigned32Accessors
                    .ensureFieldAccessorsInitialized(
                            Unsigned32.class, Unsigned32.Builder.class);
        }

        private int bitField0_;
        private int value_;

        public final boolean hasValue() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public final int getValue() {
            return value_;
        }

        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, value_);
            }
            unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, value_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Unsigned32)) {
                return super.equals(obj);
            }
            Unsigned32 other = (Unsigned32) obj;

            boolean result = true;
            result = result && (hasValue() == other.hasValue());
            if (hasValue()) {
                result = result && (getValue()
                        == other.getValue());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public final int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + NetlistNameProto.unsigned32Descriptor.hashCode();
            if (hasValue()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getValue();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements Unsigned32OrBuilder {

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return NetlistNameProto.unsigned32Accessors
                        .ensureFieldAccessorsInitialized(
                                Unsigned32.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (Unsigned32.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                value_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return NetlistNameProto.unsigned32Descriptor;
            }

            @Override
            public Unsigned32 getDefaultInstanceForType() {
                return Unsigned32.getDefaultInstance();
            }

            @Override
            public final Unsigned32 build() {
                Unsigned32 result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Unsigned32 buildPartial() {
                Unsigned32 result = new Unsigned32(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    result.value_ = value_;
                    to_bitField0_ |= 0x00000001;
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Unsigned32) {
                    return mergeFrom((Unsigned32)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(Unsigned32 other) {
                if (other == Unsigned32.getDefaultInstance()) return this;
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Unsigned32 parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Unsigned32) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private int value_;
            public final Builder setValue(int value) {
                bitField0_ |= 0x00000001;
                value_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final Unsigned32 DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Unsigned32();
        }

        public static Unsigned32 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<Unsigned32>
                PARSER = new AbstractParser<Unsigned32>() {
            @Override
            public Unsigned32 parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Unsigned32(input, extensionRegistry);
            }
        };

        @Override
        public Parser<Unsigned32> getParserForType() {
            return PARSER;
        }

        @Override
        public Unsigned32 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface Unsigned32OrBuilder extends
            MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            unsigned32Descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            unsigned32Accessors;

    public static final class Unsigned64 extends GeneratedMessageV3
            implements Unsigned64OrBuilder {
        // Use Unsigned64.newBuilder() to construct.
        private Unsigned64(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private Unsigned64() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        private Unsigned64(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            value_ = input.readUInt64();
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NetlistNameProto.unsigned64Accessors
                    .ensureFieldAccessorsInitialized(
                            Unsigned64.class, Unsigned64.Builder.class);
        }

        private int bitField0_;
        private long value_;

        public final boolean hasValue() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public final long getValue() {
            return value_;
        }

        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, value_);
            }
            unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, value_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Unsigned64)) {
                return super.equals(obj);
            }
            Unsigned64 other = (Unsigned64) obj;

            boolean result = true;
            result = result && (hasValue() == other.hasValue());
            if (hasValue()) {
                result = result && (getValue()
                        == other.getValue());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public final int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + NetlistNameProto.unsigned64Descriptor.hashCode();
            if (hasValue()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + Internal.hashLong(
                        getValue());
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements Unsigned64OrBuilder {

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return NetlistNameProto.unsigned64Accessors
                        .ensureFieldAccessorsInitialized(
                                Unsigned64.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (Unsigned64.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                value_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return NetlistNameProto.unsigned64Descriptor;
            }

            @Override
            public Unsigned64 getDefaultInstanceForType() {
                return Unsigned64.getDefaultInstance();
            }

            @Override
            public final Unsigned64 build() {
                Unsigned64 result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Unsigned64 buildPartial() {
                Unsigned64 result = new Unsigned64(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    result.value_ = value_;
                    to_bitField0_ |= 0x00000001;
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Unsigned64) {
                    return mergeFrom((Unsigned64)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(Unsigned64 other) {
                if (other == Unsigned64.getDefaultInstance()) return this;
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Unsigned64 parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Unsigned64) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private long value_;
            public final Builder setValue(long value) {
                bitField0_ |= 0x00000001;
                value_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final Unsigned64 DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Unsigned64();
        }

        public static Unsigned64 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<Unsigned64>
                PARSER = new AbstractParser<Unsigned64>() {
            @Override
            public Unsigned64 parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Unsigned64(input, extensionRegistry);
            }
        };

        @Override
        public Parser<Unsigned64> getParserForType() {
            return PARSER;
        }

        @Override
        public Unsigned64 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface Unsigned64OrBuilder extends
            MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            unsigned64Descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            unsigned64Accessors;

    private static final Descriptors.Descriptor
            stringDescriptor;

    public static final class NameIndexProto extends GeneratedMessageV3 implements NetlistCacheEntryOrBuilder {
        private static final NameIndexProto defaultInstance;
        public static final Parser<NameIndexProto> parser = new AbstractParser<NameIndexProto>() {
            @Override
            public NameIndexProto parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NameIndexProto(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new NameIndexProto();
        }

        private int bitField0;
        private ByteString objName;
        private int id;
        private int netlistId;
        private byte memoizedIsInitialized = -1;
        private NameIndexProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NameIndexProto() {
            this.objName = ByteString.EMPTY;
        }

        public static NameIndexProto getDefaultInstance() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private NameIndexProto(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0 |= 1;
                            this.objName = input.readBytes();
                            break;
                        case 16:
                            this.bitField0 |= 2;
                            this.id = input.readUInt32();
                            break;
                        case 24:
                            this.bitField0 |= 4;
                            this.netlistId = input.readUInt32();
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

        protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return netlistCacheEntryAccessors.ensureFieldAccessorsInitialized(NameIndexProto.class, NetlistCacheEntryBuilder.class);
        }

        public final boolean hasObjName() {
            return (this.bitField0 & 1) == 1;
        }

        public final ByteString getObjName() {
            return this.objName;
        }

        public final boolean hasId() {
            return (this.bitField0 & 2) == 2;
        }

        public final int getId() {
            return this.id;
        }

        public final boolean hasNetlistId() {
            return (this.bitField0 & 4) == 4;
        }

        public final int getNetlistId() {
            return this.netlistId;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.objName);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeUInt32(2, this.id);
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeUInt32(3, this.netlistId);
            }

            this.unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.objName);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeUInt32Size(2, this.id);
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeUInt32Size(3, this.netlistId);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof NameIndexProto)) {
                return super.equals(obj);
            } else {
                NameIndexProto other = (NameIndexProto) obj;
                boolean result = true;
                result = result && this.hasObjName() == other.hasObjName();
                if (this.hasObjName()) {
                    result = result && this.getObjName().equals(other.getObjName());
                }

                result = result && this.hasId() == other.hasId();
                if (this.hasId()) {
                    result = result && this.getId() == other.getId();
                }

                result = result && this.hasNetlistId() == other.hasNetlistId();
                if (this.hasNetlistId()) {
                    result = result && this.getNetlistId() == other.getNetlistId();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public final int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + netlistCacheEntryDescriptor.hashCode();
                if (this.hasObjName()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getObjName().hashCode();
                }

                if (this.hasId()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getId();
                }

                if (this.hasNetlistId()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getNetlistId();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static NetlistCacheEntryBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public NetlistCacheEntryBuilder newBuilderForType() {
            return newBuilder();
        }

        public NetlistCacheEntryBuilder toBuilder() {
            if (this == defaultInstance) {
                return new NetlistCacheEntryBuilder();
            }
            return new NetlistCacheEntryBuilder().mergeNetlistCacheEntry(this);
        }

        protected NetlistCacheEntryBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            NetlistCacheEntryBuilder builder = new NetlistCacheEntryBuilder(parent);
            return builder;
        }

        public Parser<NameIndexProto> getParserForType() {
            return parser;
        }

        public NameIndexProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class NetlistCacheEntryBuilder extends GeneratedMessageV3.Builder<NetlistCacheEntryBuilder> implements NetlistCacheEntryOrBuilder {
            private int bitField0;
            private ByteString objName;
            private int id;
            private int netlistId;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return netlistCacheEntryAccessors.ensureFieldAccessorsInitialized(NameIndexProto.class, NetlistCacheEntryBuilder.class);
            }

            private NetlistCacheEntryBuilder() {
                this.objName = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private NetlistCacheEntryBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.objName = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (NameIndexProto.alwaysUseFieldBuilders) {
                }
            }

            public final NetlistCacheEntryBuilder clear() {
                super.clear();
                this.objName = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.id = 0;
                this.bitField0 &= -3;
                this.netlistId = 0;
                this.bitField0 &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return netlistCacheEntryDescriptor;
            }

            public NameIndexProto getDefaultInstanceForType() {
                return NameIndexProto.getDefaultInstance();
            }

            public final NameIndexProto build() {
                NameIndexProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public NameIndexProto buildPartial() {
                NameIndexProto result = new NameIndexProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if ((from_bitField0 & 1) == 1) {
                    to_bitField0 |= 1;
                }

                result.objName = this.objName;
                if ((from_bitField0 & 2) == 2) {
                    result.id = this.id;
                    to_bitField0 |= 2;
                }

                if ((from_bitField0 & 4) == 4) {
                    result.netlistId = this.netlistId;
                    to_bitField0 |= 4;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public NetlistCacheEntryBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public NetlistCacheEntryBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public NetlistCacheEntryBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public NetlistCacheEntryBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public NetlistCacheEntryBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public NetlistCacheEntryBuilder mergeFrom(Message other) {
                if (other instanceof NameIndexProto) {
                    return this.mergeNetlistCacheEntry((NameIndexProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final NetlistCacheEntryBuilder mergeNetlistCacheEntry(NameIndexProto other) {
                if (other == NameIndexProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasObjName()) {
                        this.setObjName(other.getObjName());
                    }

                    if (other.hasId()) {
                        this.setId(other.getId());
                    }

                    if (other.hasNetlistId()) {
                        this.setNetlistId(other.getNetlistId());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public NetlistCacheEntryBuilder mergeFrom(CodedInputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                NameIndexProto parsedMessage = null;
                try {
                    parsedMessage = NameIndexProto.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NameIndexProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeNetlistCacheEntry(parsedMessage);
                    }
                }
                return this;
            }

            public final NetlistCacheEntryBuilder setObjName(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.objName = value;
                    this.onChanged();
                    return this;
                }
            }

            public final NetlistCacheEntryBuilder setId(int value) {
                this.bitField0 |= 2;
                this.id = value;
                this.onChanged();
                return this;
            }

            private NetlistCacheEntryBuilder setNetlistId(int value) {
                this.bitField0 |= 4;
                this.netlistId = value;
                this.onChanged();
                return this;
            }

            public final NetlistCacheEntryBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final NetlistCacheEntryBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface NetlistCacheEntryOrBuilder extends MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            netlistCacheEntryDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            netlistCacheEntryAccessors;

    public static final class DeviceCacheHeaderProto extends GeneratedMessageV3 implements DeviceCacheHeaderOrBuilder {
        private static final DeviceCacheHeaderProto defaultInstance;
        public static final Parser<DeviceCacheHeaderProto> parser = new AbstractParser<DeviceCacheHeaderProto>() {
            @Override
            public DeviceCacheHeaderProto parsePartialFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new DeviceCacheHeaderProto(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new DeviceCacheHeaderProto();
        }

        private int bitField0;
        private int magicTag;
        private ByteString header;
        private int version;
        private byte memoizedIsInitialized = -1;

        private DeviceCacheHeaderProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private DeviceCacheHeaderProto() {
            this.header = ByteString.EMPTY;
        }

        public static DeviceCacheHeaderProto getDefaultInstance() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private DeviceCacheHeaderProto(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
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

        protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return deviceCacheHeaderAccessors.ensureFieldAccessorsInitialized(DeviceCacheHeaderProto.class, DeviceCacheHeaderBuilder.class);
        }

        public final boolean hasMagicTag() {
            return (this.bitField0 & 1) == 1;
        }

        public final int getMagicTag() {
            return this.magicTag;
        }

        public final boolean hasHeader() {
            return (this.bitField0 & 2) == 2;
        }

        public final ByteString getHeader() {
            return this.header;
        }

        public final boolean hasVersion() {
            return (this.bitField0 & 4) == 4;
        }

        public final int getVersion() {
            return this.version;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeSFixed32(1, this.magicTag);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, this.header);
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeSFixed32(3, this.version);
            }

            this.unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeSFixed32Size(1, this.magicTag);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.header);
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeSFixed32Size(3, this.version);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof DeviceCacheHeaderProto)) {
                return super.equals(obj);
            } else {
                DeviceCacheHeaderProto other = (DeviceCacheHeaderProto) obj;
                boolean result = true;
                result = result && this.hasMagicTag() == other.hasMagicTag();
                if (this.hasMagicTag()) {
                    result = result && this.getMagicTag() == other.getMagicTag();
                }

                result = result && this.hasHeader() == other.hasHeader();
                if (this.hasHeader()) {
                    result = result && this.getHeader().equals(other.getHeader());
                }

                result = result && this.hasVersion() == other.hasVersion();
                if (this.hasVersion()) {
                    result = result && this.getVersion() == other.getVersion();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public final int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + deviceCacheHeaderDescriptor.hashCode();
                if (this.hasMagicTag()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getMagicTag();
                }

                if (this.hasHeader()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getHeader().hashCode();
                }

                if (this.hasVersion()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getVersion();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static DeviceCacheHeaderBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public DeviceCacheHeaderBuilder newBuilderForType() {
            return newBuilder();
        }

        public DeviceCacheHeaderBuilder toBuilder() {
            if (this == defaultInstance) {
                return new DeviceCacheHeaderBuilder();
            }
            return new DeviceCacheHeaderBuilder().mergeDeviceCacheHeader(this);
        }

        protected DeviceCacheHeaderBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DeviceCacheHeaderBuilder builder = new DeviceCacheHeaderBuilder(parent);
            return builder;
        }

        public Parser<DeviceCacheHeaderProto> getParserForType() {
            return parser;
        }

        public DeviceCacheHeaderProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class DeviceCacheHeaderBuilder extends GeneratedMessageV3.Builder<DeviceCacheHeaderBuilder> implements DeviceCacheHeaderOrBuilder {
            private int bitField0;
            private int magicTag;
            private ByteString header;
            private int version;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return deviceCacheHeaderAccessors.ensureFieldAccessorsInitialized(DeviceCacheHeaderProto.class, DeviceCacheHeaderBuilder.class);
            }

            private DeviceCacheHeaderBuilder() {
                this.header = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private DeviceCacheHeaderBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.header = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (DeviceCacheHeaderProto.alwaysUseFieldBuilders) {
                }
            }

            public DeviceCacheHeaderBuilder clear() {
                super.clear();
                this.magicTag = 0;
                this.bitField0 &= -2;
                this.header = ByteString.EMPTY;
                this.bitField0 &= -3;
                this.version = 0;
                this.bitField0 &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return deviceCacheHeaderDescriptor;
            }

            public DeviceCacheHeaderProto getDefaultInstanceForType() {
                return DeviceCacheHeaderProto.getDefaultInstance();
            }

            public final DeviceCacheHeaderProto build() {
                DeviceCacheHeaderProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public DeviceCacheHeaderProto buildPartial() {
                DeviceCacheHeaderProto result = new DeviceCacheHeaderProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if ((from_bitField0 & 1) == 1) {
                    result.magicTag = this.magicTag;
                    to_bitField0 |= 1;
                }

                if ((from_bitField0 & 2) == 2) {
                    to_bitField0 |= 2;
                }

                result.header = this.header;
                if ((from_bitField0 & 4) == 4) {
                    result.version = this.version;
                    to_bitField0 |= 4;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public DeviceCacheHeaderBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public DeviceCacheHeaderBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public DeviceCacheHeaderBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public DeviceCacheHeaderBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public DeviceCacheHeaderBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public DeviceCacheHeaderBuilder mergeFrom(Message other) {
                if (other instanceof DeviceCacheHeaderProto) {
                    return this.mergeDeviceCacheHeader((DeviceCacheHeaderProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final DeviceCacheHeaderBuilder mergeDeviceCacheHeader(DeviceCacheHeaderProto other) {
                if (other == DeviceCacheHeaderProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasMagicTag()) {
                        this.setMagicTag(other.getMagicTag());
                    }

                    if (other.hasHeader()) {
                        this.setHeader(other.getHeader());
                    }

                    if (other.hasVersion()) {
                        this.setVersion(other.getVersion());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public DeviceCacheHeaderBuilder mergeFrom(CodedInputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DeviceCacheHeaderProto parsedMessage = null;
                try {
                    parsedMessage = DeviceCacheHeaderProto.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeviceCacheHeaderProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeDeviceCacheHeader(parsedMessage);
                    }
                }
                return this;
            }

            public final DeviceCacheHeaderBuilder setMagicTag(int value) {
                this.bitField0 |= 1;
                this.magicTag = value;
                this.onChanged();
                return this;
            }

            public final DeviceCacheHeaderBuilder setHeader(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 2;
                    this.header = value;
                    this.onChanged();
                    return this;
                }
            }

            public final DeviceCacheHeaderBuilder setVersion(int value) {
                this.bitField0 |= 4;
                this.version = value;
                this.onChanged();
                return this;
            }

            public final DeviceCacheHeaderBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final DeviceCacheHeaderBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface DeviceCacheHeaderOrBuilder extends MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            deviceCacheHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            deviceCacheHeaderAccessors;

    public static final class NameTableProto extends GeneratedMessageV3 implements NetlistCacheHeaderOrBuilder {
        private static final NameTableProto defaultInstance;
        public static final Parser<NameTableProto> parser = new AbstractParser<NameTableProto>() {
            @Override
            public NameTableProto parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NameTableProto(input, extensionRegistry);
            }
        };

        static {
            defaultInstance = new NameTableProto();
        }

        private int bitField0;
        private ByteString header;
        private int version;
        private int inMemoryNetlistIdKey;
        private byte memoizedIsInitialized = -1;
        private NameTableProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NameTableProto() {
            this.header = ByteString.EMPTY;
        }

        public static NameTableProto getDefaultInstance() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private NameTableProto(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0 |= 1;
                            this.header = input.readBytes();
                            break;
                        case 21:
                            this.bitField0 |= 2;
                            this.version = input.readSFixed32();
                            break;
                        case 29:
                            this.bitField0 |= 4;
                            this.inMemoryNetlistIdKey = input.readSFixed32();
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

        protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return netlistCacheHeaderAccessors.ensureFieldAccessorsInitialized(NameTableProto.class, NetlistCacheHeaderBuilder.class);
        }

        public final boolean hasHeader() {
            return (this.bitField0 & 1) == 1;
        }

        public final ByteString getHeader() {
            return this.header;
        }

        public final boolean hasVersion() {
            return (this.bitField0 & 2) == 2;
        }

        public final int getVersion() {
            return this.version;
        }

        public final boolean hasInMemoryNetlistIdKey() {
            return (this.bitField0 & 4) == 4;
        }

        public final int getInMemoryNetlistIdKey() {
            return this.inMemoryNetlistIdKey;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.header);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeSFixed32(2, this.version);
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeSFixed32(3, this.inMemoryNetlistIdKey);
            }

            this.unknownFields.writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.header);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeSFixed32Size(2, this.version);
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeSFixed32Size(3, this.inMemoryNetlistIdKey);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof NameTableProto)) {
                return super.equals(obj);
            } else {
                NameTableProto other = (NameTableProto) obj;
                boolean result = true;
                result = result && this.hasHeader() == other.hasHeader();
                if (this.hasHeader()) {
                    result = result && this.getHeader().equals(other.getHeader());
                }

                result = result && this.hasVersion() == other.hasVersion();
                if (this.hasVersion()) {
                    result = result && this.getVersion() == other.getVersion();
                }

                result = result && this.hasInMemoryNetlistIdKey() == other.hasInMemoryNetlistIdKey();
                if (this.hasInMemoryNetlistIdKey()) {
                    result = result && this.getInMemoryNetlistIdKey() == other.getInMemoryNetlistIdKey();
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public final int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + netlistCacheHeaderDescriptor.hashCode();
                if (this.hasHeader()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getHeader().hashCode();
                }

                if (this.hasVersion()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getVersion();
                }

                if (this.hasInMemoryNetlistIdKey()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getInMemoryNetlistIdKey();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public NetlistCacheHeaderBuilder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        public NetlistCacheHeaderBuilder toBuilder() {
            if (this == defaultInstance) {
                return new NetlistCacheHeaderBuilder();
            }
            return new NetlistCacheHeaderBuilder().mergeNetlistCacheHeader(this);
        }

        protected NetlistCacheHeaderBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            NetlistCacheHeaderBuilder builder = new NetlistCacheHeaderBuilder(parent);
            return builder;
        }

        public Parser<NameTableProto> getParserForType() {
            return parser;
        }

        public NameTableProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class NetlistCacheHeaderBuilder extends GeneratedMessageV3.Builder<NetlistCacheHeaderBuilder> implements NetlistCacheHeaderOrBuilder {
            private int bitField0;
            private ByteString header;
            private int version;
            private int inMemoryNetlistIdKey;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return netlistCacheHeaderAccessors.ensureFieldAccessorsInitialized(NameTableProto.class, NetlistCacheHeaderBuilder.class);
            }

            private NetlistCacheHeaderBuilder() {
                this.header = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private NetlistCacheHeaderBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.header = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (NameTableProto.alwaysUseFieldBuilders) {
                }
            }

            public NetlistCacheHeaderBuilder clear() {
                super.clear();
                this.header = ByteString.EMPTY;
                this.bitField0 &= -2;
                this.version = 0;
                this.bitField0 &= -3;
                this.inMemoryNetlistIdKey = 0;
                this.bitField0 &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return netlistCacheHeaderDescriptor;
            }

            public NameTableProto getDefaultInstanceForType() {
                return NameTableProto.getDefaultInstance();
            }

            public NameTableProto build() {
                NameTableProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public NameTableProto buildPartial() {
                NameTableProto result = new NameTableProto(this);
                int from_bitField0 = this.bitField0;
                int to_bitField0 = 0;
                if ((from_bitField0 & 1) == 1) {
                    to_bitField0 |= 1;
                }

                result.header = this.header;
                if ((from_bitField0 & 2) == 2) {
                    result.version = this.version;
                    to_bitField0 |= 2;
                }

                if ((from_bitField0 & 4) == 4) {
                    result.inMemoryNetlistIdKey = this.inMemoryNetlistIdKey;
                    to_bitField0 |= 4;
                }

                result.bitField0 = to_bitField0;
                this.onBuilt();
                return result;
            }

            public NetlistCacheHeaderBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public NetlistCacheHeaderBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public NetlistCacheHeaderBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public NetlistCacheHeaderBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public NetlistCacheHeaderBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public NetlistCacheHeaderBuilder mergeFrom(Message other) {
                if (other instanceof NameTableProto) {
                    return this.mergeNetlistCacheHeader((NameTableProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final NetlistCacheHeaderBuilder mergeNetlistCacheHeader(NameTableProto other) {
                if (other == NameTableProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasHeader()) {
                        this.setHeader(other.getHeader());
                    }

                    if (other.hasVersion()) {
                        this.setVersion(other.getVersion());
                    }

                    if (other.hasInMemoryNetlistIdKey()) {
                        this.setInMemoryNetlistIdKey(other.getInMemoryNetlistIdKey());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public NetlistCacheHeaderBuilder mergeFrom(CodedInputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                NameTableProto parsedMessage = null;
                try {
                    parsedMessage = NameTableProto.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NameTableProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeNetlistCacheHeader(parsedMessage);
                    }
                }
                return this;
            }

            private NetlistCacheHeaderBuilder setHeader(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.header = value;
                    this.onChanged();
                    return this;
                }
            }

            private NetlistCacheHeaderBuilder setVersion(int value) {
                this.bitField0 |= 2;
                this.version = value;
                this.onChanged();
                return this;
            }

            private NetlistCacheHeaderBuilder setInMemoryNetlistIdKey(int value) {
                this.bitField0 |= 4;
                this.inMemoryNetlistIdKey = value;
                this.onChanged();
                return this;
            }

            public final NetlistCacheHeaderBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final NetlistCacheHeaderBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface NetlistCacheHeaderOrBuilder extends MessageOrBuilder {
    }

    private static final Descriptors.Descriptor
            netlistCacheHeaderDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            netlistCacheHeaderAccessors;

    private static Descriptors.FileDescriptor protoFileDescriptor;

    static {
        String[] descriptorData = {"\n\u0015HDPLProtoUtilIo.proto\";\n\u001fHDPLProtoUtilIONameCatalogEntry\u0012\f\n\u0004name\u0018\u0001 \u0001(\f\u0012\n\n\u0002id\u0018\u0002 \u0001(\r\">\n HDPLProtoUtilIONameCatalogHeader\u0012\f\n\u0004what\u0018\u0001 \u0001(\f\u0012\f\n\u0004size\u0018\u0002 \u0001(\r\"$\n\u0013HDPLProtoUtilIOBool\u0012\r\n\u0005value\u0018\u0001 \u0001(\b\"*\n\u0019HDPLProtoUtilIOUnsigned32\u0012\r\n\u0005value\u0018\u0001 \u0001(\r\"*\n\u0019HDPLProtoUtilIOUnsigned64\u0012\r\n\u0005value\u0018\u0001 \u0001(\u0004\"&\n\u0015HDPLProtoUtilIOString\u0012\r\n\u0005value\u0018\u0001 \u0001(\f\"R\n HDPLProtoUtilIONetlistCacheEntry\u0012\u000f\n\u0007objName\u0018\u0001 \u0001(\f\u0012\n\n\u0002id\u0018\u0002 \u0001(\r\u0012\u0011\n\tnetlistId\u0018\u0003 \u0001(\r\"U\n HDPLProtoUtilIODeviceCacheHeader\u0012\u0010\n\bmagicTag\u0018\u0001 \u0001(\u000f\u0012\u000e\n\u0006header\u0018\u0002 \u0001(\f\u0012\u000f\n\u0007version\u0018\u0003 \u0001(\u000f\"e\n!HDPLProtoUtilIONetlistCacheHeader\u0012\u000e\n\u0006header\u0018\u0001 \u0001(\f\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u000f\u0012\u001f\n\u0014inMemoryNetlistIdKey\u0018\u0003 \u0001(\u000f:\u00010B\u001c\n\u001acom.xilinx.rapidwright.dcp"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                NetlistNameProto.protoFileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        nameCatalogEntryDescriptor = protoFileDescriptor.getMessageTypes().get(0);
        nameCatalogEntryAccessors = new GeneratedMessageV3.FieldAccessorTable(nameCatalogEntryDescriptor, new String[]{"Name", "Id"});
        nameCatalogHeaderDescriptor = protoFileDescriptor.getMessageTypes().get(1);
        nameCatalogHeaderAccessors = new GeneratedMessageV3.FieldAccessorTable(nameCatalogHeaderDescriptor, new String[]{"What", "Size"});

        // The Bool and String tables are built but not kept; no message class uses them.
        boolDescriptor =
                protoFileDescriptor.getMessageTypes().get(2);
        new GeneratedMessageV3.FieldAccessorTable(
                boolDescriptor,
                new String[] { "Value", });

        unsigned32Descriptor =
                protoFileDescriptor.getMessageTypes().get(3);
        unsigned32Accessors = new
                GeneratedMessageV3.FieldAccessorTable(
                unsigned32Descriptor,
                new String[] { "Value", });

        unsigned64Descriptor =
                protoFileDescriptor.getMessageTypes().get(4);
        unsigned64Accessors = new
                GeneratedMessageV3.FieldAccessorTable(
                unsigned64Descriptor,
                new String[] { "Value", });

        stringDescriptor =
                protoFileDescriptor.getMessageTypes().get(5);
        new GeneratedMessageV3.FieldAccessorTable(
                stringDescriptor,
                new String[] { "Value", });

        netlistCacheEntryDescriptor = protoFileDescriptor.getMessageTypes().get(6);
        netlistCacheEntryAccessors = new GeneratedMessageV3.FieldAccessorTable(netlistCacheEntryDescriptor, new String[]{"ObjName", "Id", "NetlistId"});
        deviceCacheHeaderDescriptor = protoFileDescriptor.getMessageTypes().get(7);
        deviceCacheHeaderAccessors = new GeneratedMessageV3.FieldAccessorTable(deviceCacheHeaderDescriptor, new String[]{"MagicTag", "Header", "Version"});
        netlistCacheHeaderDescriptor = protoFileDescriptor.getMessageTypes().get(8);
        netlistCacheHeaderAccessors = new GeneratedMessageV3.FieldAccessorTable(netlistCacheHeaderDescriptor, new String[]{"Header", "Version", "InMemoryNetlistIdKey"});
    }
}
