/*
 * Describes the GraphQL query for the current profile's __typename and roseCount in the form the
 * Apollo runtime works with. The query object supplies its id, document text, empty variables and
 * name, and responseFieldMapper hands back a Data.Mapper to parse the reply. Data.Mapper reads the
 * nullable "profile" object through Profile.Mapper, which reads the two required fields by
 * position. Each marshaller() does the reverse and writes the same fields back through the same
 * static $responseFields arrays. The query takes no variables, so every instance from the Builder
 * behaves the same.
 */
package com.daltavia;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;

import java.util.Collections;

/**
 * The signed-in member's profile (rose balance), written as Apollo's code generator would.
 */
public final class ProfileQuery implements Query<ProfileQuery.Data, ProfileQuery.Data, Operation.Variables> {

    public static final String OPERATION_ID = "4730b681c43d6274f23c90d5cd23e65f6fd1d646a00d34f7403005089b0e7a47";

    /**
     * The document must stay in step with the $responseFields arrays below: a field added here but
     * not there is never read from the reply.
     */
    public static final String QUERY_DOCUMENT = "query Profile {\n  profile {\n    __typename\n    roseCount\n  }\n}";

    public static final OperationName OPERATION_NAME = () -> "Profile";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Data wrapData(Data data) {
        // Data serves as both the raw and the wrapped type, so the parsed data passes through
        // unchanged.
        return data;
    }

    @Override
    public Operation.Variables variables() {
        // The query has no arguments, so the shared empty variables object is returned.
        return Operation.EMPTY_VARIABLES;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static final class Builder {
        Builder() {
        }

        public ProfileQuery build() {
            return new ProfileQuery();
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The profile field is declared nullable (the true argument), so a parsed Data may hold a
         * null profile.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("profile", "profile", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final Profile profile;

        public Data(Profile profile) {
            this.profile = profile;
        }

        public Profile profile() {
            return profile;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // A null profile is written as a null object rather than calling marshaller() on it.
            return writer -> writer.writeObject($responseFields[0], profile != null ? profile.marshaller() : null);
        }

        @Override
        public String toString() {
            return "Data{profile=" + profile + "}";
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Profile.Mapper profileFieldMapper = new Profile.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The profile field is nullable, so the Profile read here can be null and callers
                // of profile() must allow for that.
                Profile profile = reader.readObject($responseFields[0], profileFieldMapper::map);
                return new Data(profile);
            }
        }
    }

    public static class Profile {
        /**
         * Both mapper and marshaller address these fields by index, [0] for __typename and [1] for
         * roseCount, so reordering the array changes what each reads and writes; both are declared
         * non-null (false).
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt("roseCount", "roseCount", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        /**
         * A primitive int, matching the non-null roseCount field.
         */
        final int roseCount;

        public Profile(String __typename, int roseCount) {
            this.__typename = __typename;
            this.roseCount = roseCount;
        }

        public int roseCount() {
            return roseCount;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeInt($responseFields[1], roseCount);
            };
        }

        @Override
        public String toString() {
            return "Profile{__typename=" + __typename + ", roseCount=" + roseCount + "}";
        }

        public static final class Mapper implements ResponseFieldMapper<Profile> {
            @Override
            public Profile map(ResponseReader reader) {
                // Reads the fields by the same indexes the marshaller writes, so a round trip
                // keeps the values.
                return new Profile(reader.readString($responseFields[0]), reader.readInt($responseFields[1]));
            }
        }
    }
}
