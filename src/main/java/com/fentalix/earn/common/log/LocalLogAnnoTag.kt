/*
 * Runtime-retained annotation with a single string value, usable on classes, annotations,
 * functions and property accessors.
 */
package com.fentalix.earn.common.log

@Retention(AnnotationRetention.RUNTIME)
@Target(allowedTargets = [
    AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER])
annotation class LocalLogAnnoTag(val value: String)
