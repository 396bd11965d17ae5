/*
 * Builds RDF Schema term URIs by appending each term name to a namespace string, and keeps one
 * URIs object per namespace. getURIs looks the namespace up in a static TreeMap and creates and
 * stores a URIs instance on first request, so later calls with the same namespace get back the
 * same object. A null namespace falls back to the default one.
 */
package de.dfki.util.rdfs;

import java.util.Map;
import java.util.TreeMap;

public class RDFS
{
    public static final String DEFAULT_NAMESPACE =
        "http://www.w3.org/TR/1999/PR-rdf-schema-19990303#";

    public static final String NAMESPACE = DEFAULT_NAMESPACE;

    public static class URIs
    {
        private String mNamespace;

        private String mContainer;
        private String mConstraintResource;
        private String mLiteral;
        private String mDomain;
        private String mRange;
        private String mSeeAlso;
        private String mProperty;
        private String mIsDefinedBy;
        private String mLabel;
        private String mSubPropertyOf;
        private String mContainerMembershipProperty;
        private String mSubClassOf;
        private String mComment;
        private String mConstraintProperty;
        private String mClass;
        private String mResource;


        /**
         * mNamespace must be assigned first because createURI reads it; otherwise every term would
         * be prefixed with "null".
         */
        private URIs(String namespace)
        {
            mNamespace = namespace;

            mContainer = createURI("Container");
            mConstraintResource = createURI("ConstraintResource");
            mLiteral = createURI("Literal");
            mDomain = createURI("domain");
            mRange = createURI("range");
            mSeeAlso = createURI("seeAlso");
            mProperty = createURI("Property");
            mIsDefinedBy = createURI("isDefinedBy");
            mLabel = createURI("label");
            mSubPropertyOf = createURI("subPropertyOf");
            mContainerMembershipProperty =
                createURI("ContainerMembershipProperty");
            mSubClassOf = createURI("subClassOf");
            mComment = createURI("comment");
            mConstraintProperty = createURI("ConstraintProperty");
            mClass = createURI("Class");
            mResource = createURI("Resource");
        }

        public String namespace()
        {
            return mNamespace;
        }

        public String literal()
        {
            return mLiteral;
        }

        public String domain()
        {
            return mDomain;
        }

        public String range()
        {
            return mRange;
        }

        public String subClassOf()
        {
            return mSubClassOf;
        }

        public String _class()
        {
            return mClass;
        }


        /**
         * Plain concatenation with no separator, so the namespace must carry its own delimiter, as
         * the default's trailing "#" does; "ns#" plus "range" gives "ns#range".
         */
        private String createURI(String name)
        {
            return mNamespace + name;
        }
    }

    public static URIs getURIs()
    {
        return getURIs(NAMESPACE);
    }

    public static URIs getURIs(String namespace)
    {
        // Mapping null to NAMESPACE keeps a null key away from the TreeMap, whose natural-ordering
        // lookup would throw NullPointerException, and makes getURIs(null) share the default
        // instance.
        if (null == namespace)
        {
            namespace = NAMESPACE;
        }

        URIs u = (URIs)mURIs.get(namespace);

        if (u == null)
        {
            u = new URIs(namespace);
            mURIs.put(namespace, u);
        }

        return u;
    }

    /**
     * One entry per distinct namespace string, never removed.
     */
    private static Map mURIs = new TreeMap();
}
