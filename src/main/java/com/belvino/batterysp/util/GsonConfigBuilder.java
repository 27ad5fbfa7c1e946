/*
 * Collects Gson settings in public fields, starting from defaults or copied from an existing Gson,
 * and turns them into a new Gson in build(). build assembles the effective factory list in this
 * order: user factories in reverse insertion order, then hierarchy factories also reversed, then
 * up to three date adapters from addDateAdapters. The Gson constructor receives the builder's two
 * lists in insertion order as well as the assembled list. build reorders copies, not the builder's
 * own lists, so the builder can be changed and built again.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a {@link Gson} instance with a configuration other than the default.
 */
public final class GsonConfigBuilder {
    public Excluder excluder = Excluder.DEFAULT;
    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy fieldNamingStrategy = FieldNamingPolicy.IDENTITY;
    /**
     * Keyed by target Type; the map is passed as is to each built Gson.
     */
    public final Map<Type,    InstanceCreator<?   >> instanceCreators = new HashMap<>();
    /**
     * Kept in insertion order here. build reverses a copy, so the last factory added comes first
     * in the assembled list.
     */
    public final List<GsonAdapterFactory  > factories = new ArrayList<>();
    /** Hierarchy factories; these are added after {@link #factories} when building. */
    public final List<GsonAdapterFactory  > hierarchyFactories = new ArrayList<>();
    public boolean serializeNulls = false;
    public String datePattern;
    /**
     * DateFormat.DEFAULT in either style means unset. Date adapters built from styles need both
     * styles changed.
     */
    public int dateStyle = DateFormat.DEFAULT;
    public int timeStyle = DateFormat.DEFAULT;
    public boolean complexMapKeySerialization = false;
    public boolean lenient = false;
    public boolean escapeHtml = false;
    public boolean prettyPrinting = false;
    public boolean generateNonExecutableJson = false;
    public boolean htmlSafe = true;

    public GsonConfigBuilder() {
    }

    /**
     * Constructs a {@link GsonConfigBuilder} with the same configuration as the given {@link Gson}.
     */
    public GsonConfigBuilder(Gson gson) {
        // Copies each setting from the given Gson's fields. Its two factory lists are added to
        // this builder's fresh lists, and its instance creators to this builder's map.
        this.excluder = gson.Oo0;
        this.fieldNamingStrategy = gson.〇O;
        this.instanceCreators.putAll(gson.〇o〇0O〇0O);
        this.serializeNulls = gson.〇〇;
        this.longSerializationPolicy = gson.〇O8O00oo〇;
        this.complexMapKeySerialization = gson.〇00oOOo;
        this.generateNonExecutableJson = gson.OO〇8;
        this.htmlSafe = gson.oo0〇OO〇O8;
        this.prettyPrinting = gson.O〇80Oo0O;
        this.escapeHtml = gson.Oo;
        this.lenient = gson.o0o8〇;
        this.datePattern = gson.O〇o8ooOo〇;
        this.dateStyle = gson.O〇〇〇o;
        this.timeStyle = gson.〇8〇0;
        this.factories.addAll(gson.〇oO00O);
        this.hierarchyFactories.addAll(gson.o8o0);
    }

    /**
     * Enables serialization of {@code null} fields; they are omitted by default.
     */
    public GsonConfigBuilder serializeNulls() {
        this.serializeNulls = true;
        return this;
    }


    /**
     * Creates a {@link Gson} instance based on the current configuration.
     */
    public Gson build() {
        // The extra capacity of three leaves room for the date adapters.
        List<GsonAdapterFactory> factories = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
        factories.addAll(this.factories);
        List<GsonAdapterFactory> hierarchyFactories = new ArrayList<>(this.hierarchyFactories);
        // For example, factories [A, B] and hierarchy factories [H1, H2] give [B, A, H2, H1],
        // followed by any date adapters.
        Collections.reverse(factories);
        Collections.reverse(hierarchyFactories);
        factories.addAll(hierarchyFactories);
        addDateAdapters(datePattern, dateStyle, timeStyle, factories);

        // The final argument is the assembled list; the two before it are this builder's own
        // lists, still in insertion order.
        return new Gson(excluder, fieldNamingStrategy, instanceCreators,
                serializeNulls, complexMapKeySerialization, generateNonExecutableJson, htmlSafe,
                prettyPrinting, escapeHtml, lenient, longSerializationPolicy, datePattern, dateStyle,
                timeStyle, this.factories, this.hierarchyFactories, factories);
    }
    
    /**
     * Appends three factories, for Date, Timestamp and java.sql.Date, all built from the same
     * settings, or appends none.
     */
    public final void addDateAdapters(String datePattern, int dateStyle, int timeStyle, List<GsonAdapterFactory  > factories) 
    {
        DateTypeAdapter dateAdapter = null;
        DateTypeAdapter  timestampAdapter  = null;
        DateTypeAdapter      datesqlAdapter = null;

        // A non-blank pattern wins over the styles. A pattern made only of spaces counts as unset.
        if (datePattern!= null && !"".equals(datePattern.trim()))
        {
            dateAdapter = new DateTypeAdapter(Date.class, datePattern);
            timestampAdapter = new DateTypeAdapter(Timestamp.class, datePattern);
            datesqlAdapter = new DateTypeAdapter(java.sql.Date.class, datePattern);
        }
        else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT)
        {
            // Reached only when both styles differ from DateFormat.DEFAULT. For example, dateStyle
            // SHORT with timeStyle left at DEFAULT adds no date adapters.
            dateAdapter = new DateTypeAdapter(Date.class, dateStyle, timeStyle);
            timestampAdapter = new DateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
            datesqlAdapter = new DateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);
        }

        //If either the datePattern or both dateStyle and timeStyle are set then the date adapters
        // will be added to the factories
        if (dateAdapter!=null)
        {
            // Checking one adapter is enough, because each branch sets all three together.
            factories.add(TypeAdapters.newFactory(Date.class, dateAdapter));
            factories.add(TypeAdapters.newFactory(Timestamp.class, timestampAdapter));
            factories.add(TypeAdapters.newFactory(java.sql.Date.class, datesqlAdapter));
        }

    }
}
