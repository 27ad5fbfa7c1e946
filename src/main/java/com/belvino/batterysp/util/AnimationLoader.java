/*
 * Builds android.view.animation objects from an XML animation resource by walking the pull
 * parser's tag tree. loadAnimation opens the resource parser and hands it to the two-argument
 * createAnimationFromXml, which wraps the parser as an AttributeSet and starts the recursive walk.
 * loadAnimation closes the parser afterwards, whatever the outcome. The walk creates one animation
 * per start tag and recurses into set tags, so nested tags are added to that set. Parse or read
 * failures are reported as Resources.NotFoundException carrying the resource id.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimationLoader {

    public static Animation loadAnimation(Context context, int resId)
            throws Resources.NotFoundException {

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(resId);
            return createAnimationFromXml(context, parser);
        } catch (XmlPullParserException ex) {
            // Parse errors are rethrown as the resource-lookup exception, so callers deal with one
            // exception type. The id is appended in hex, so 0x7f010003 becomes 7f010003, and
            // initCause keeps the original error.
            Resources.NotFoundException rnf = new Resources.NotFoundException(new StringBuffer()
                    .append(StringResolver.decode(""))
                    .append(Integer.toHexString(resId)).toString());
            rnf.initCause(ex);
            throw rnf;

        } catch (IOException ex) {

            Resources.NotFoundException rnf = new Resources.NotFoundException(new StringBuffer()
                    .append(StringResolver.decode(""))
                    .append(Integer.toHexString(resId)).toString());
            rnf.initCause(ex);
            throw rnf;

        } finally {
            // Closing in finally releases the parser after a successful build and after either
            // rethrow.
            if (parser != null) parser.close();
        }
    }

    public static Animation createAnimationFromXml(Context c, XmlPullParser parser)
            throws XmlPullParserException, IOException {

        // The same parser-backed AttributeSet is passed down every level. It reads the attributes
        // of whatever tag the parser currently sits on, so each constructor below runs while its
        // own start tag is current.
        return createAnimationFromXml(c, parser, null, Xml.asAttributeSet(parser));
    }

    public static Animation createAnimationFromXml(Context c, XmlPullParser parser,
                                                   AnimationSet parent, AttributeSet attrs) throws XmlPullParserException,
            IOException {

        Animation anim = null;

        int type;
        // The depth at entry marks where this level ends: the loop stops at the first END_TAG back
        // at this depth, or at document end. For <set><alpha/></set> read from the start, the top
        // call records depth 0 and the set's recursive call records depth 1. Alpha's end tag at
        // depth 2 is passed over, and the set's end tag at depth 1 returns control to the top
        // call.
        int depth = parser.getDepth();

        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(StringResolver.decode(""))) {
                anim = new AnimationSet(c, attrs);
                // The recursive call consumes every child up to the set's end tag and adds each
                // one to this set; its own return value is ignored.
                createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);

            } else if (name.equals(StringResolver.decode(""))) {
                anim = new AlphaAnimation(c, attrs);

            } else if (name.equals(StringResolver.decode(""))) {
                anim = new ScaleAnimation(c, attrs);

            } else if (name.equals(StringResolver.decode(""))) {
                anim = new RotateAnimation(c, attrs);

            } else if (name.equals(StringResolver.decode(""))) {
                anim = new TranslateAnimation(c, attrs);

            } else {

                // Any other tag is taken as the class name of a custom animation
                try {
                    Class<?> clazz = Class.forName(name);
                    Constructor<?> constructor = clazz
                            .getConstructor(new Class[]{Context.class, AttributeSet.class});
                    anim = (Animation) constructor.newInstance(new Object[]{c, attrs});
                } catch (Exception te) {
                    throw new RuntimeException(
                            new StringBuffer().append(StringResolver.decode("")).append(parser.getName())
                                    .append(
                                            StringResolver
                                                    .decode(""))
                                    .append(te.getMessage()).toString());
                }

            }

            // Only nested calls have a parent, and each animation built at that level, a nested
            // set included, is added to it in document order.
            if (parent != null) {
                parent.addAnimation(anim);
            }

        }

        // Returns the last animation created at this level, or null if the level held no start
        // tag. At the top level of a single-root file, that is the root element's animation.
        return anim;
    }
}
