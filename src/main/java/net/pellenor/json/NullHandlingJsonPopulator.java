/*
 * Copies a deserialized JSON map onto a bean's properties through OGNL, creating nested objects
 * and list items when the bean holds null. populateObject walks the bean's property descriptors
 * rather than the JSON keys. JSON keys with no matching property are therefore ignored, and a JSON
 * null leaves the property unchanged. Nested maps recurse through getOrCreateProperty. Lists go
 * through populateList, which builds items from the list's generic type argument. Scalars are
 * passed as strings so OGNL converts them, using the caller's context map and its flags.
 * Introspection and reflection failures are printed and skipped rather than thrown.
 */
package net.pellenor.json;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ognl.OgnlUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NullHandlingJsonPopulator {

    private final ActionContext actionContext;
    /**
     * Shared with the caller, so the OGNL flags and locale the interceptor sets apply to every
     * setProperty call made here.
     */
    private final Map<String, Object> contextMap;
    private final OgnlUtil ognlUtil;

    public NullHandlingJsonPopulator(ActionContext actionContext) {
        this.actionContext = actionContext;
        this.contextMap = actionContext.getContextMap();
        this.ognlUtil = actionContext.getInstance(OgnlUtil.class);
    }

    @SuppressWarnings("unchecked")
    public void populateObject(Object rootObject, Map<String, Object> jsonMap) {
        try {
            // Only properties the bean exposes are considered; each one is looked up by name in
            // the JSON map.
            for (PropertyDescriptor property : this.ognlUtil.getPropertyDescriptors(rootObject)) {
                String name = property.getName();
                // Skips the read-only property that getClass produces for every bean.
                if ("class".equals(name)) {
                    continue;
                }
                Object value = jsonMap.get(name);
                if (value != null) {
                    if (value instanceof Map) {
                        // An existing nested object is reused, so only the keys present in the
                        // JSON overwrite its fields.
                        Object targetValue = getOrCreateProperty(property, rootObject);
                        if (targetValue != null) {
                            // Setting the property before recursing attaches a freshly created
                            // instance to the parent; the recursion then fills that same instance.
                            this.ognlUtil.setProperty(name, targetValue, rootObject, this.contextMap);
                            populateObject(targetValue, (Map) value);
                        } else {
                            System.out.println("Could not instantiate property: " + name);
                        }
                    } else if (value instanceof List) {
                        List listValue = (List) value;
                        // For array properties the list elements are passed to OGNL as an Object[]
                        // exactly as deserialized, without recursion.
                        if (property.getPropertyType().isArray()) {
                            Object[] targetArray = listValue.toArray();
                            this.ognlUtil.setProperty(name, targetArray, rootObject, this.contextMap);
                        } else {
                            // Items are appended to the list the bean already holds, e.g. a bean
                            // list [a] with JSON [b] ends as [a, b].
                            List targetList = (List) getOrCreateProperty(property, rootObject);
                            populateList(property, targetList, listValue);
                            this.ognlUtil.setProperty(name, targetList, rootObject, this.contextMap);
                        }
                    } else {
                        // Scalars go through OGNL conversion as text, e.g. the JSON number 42 is
                        // passed as "42" and converted to the property's type.
                        this.ognlUtil.setProperty(name, value.toString(), rootObject, this.contextMap);
                    }
                }
            }
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void populateList(PropertyDescriptor listProperty, List targetList, List valueList) {
        // The element type comes from the getter's return type, or from the setter's parameter
        // when there is no getter. The property must be declared with a type argument such as
        // List<Item>, since the result is cast to ParameterizedType.
        ParameterizedType returnType;
        Method readMethod = listProperty.getReadMethod();
        if (readMethod != null) {
            returnType = (ParameterizedType) readMethod.getGenericReturnType();
        } else {
            Method writeMethod = listProperty.getWriteMethod();
            if (writeMethod != null) {
                returnType = (ParameterizedType) writeMethod.getGenericParameterTypes()[0];
            } else {
                // A property with neither a getter nor a setter gets no items.
                return;
            }
        }
        // The first type argument must be a concrete Class, not a wildcard or type variable, for
        // the cast and newInstance to work.
        Class itemClass = (Class) returnType.getActualTypeArguments()[0];
        Object listItem;
        for (Object value : valueList) {
            try {
                if (value instanceof Map) {
                    // JSON objects become new item instances, which needs an accessible
                    // no-argument constructor. On failure the item is skipped and the loop
                    // continues.
                    listItem = itemClass.newInstance();
                    targetList.add(listItem);
                    populateObject(listItem, (Map) value);
                } else {
                    // Non-object values are added as deserialized, with no type conversion.
                    targetList.add(value);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressWarnings("unchecked")
    private Object getOrCreateProperty(PropertyDescriptor property, Object rootObject) {

        Object result = null;

        try {
            Method readMethod = property.getReadMethod();
            if (readMethod != null) {
                // The current value is read through the getter; a non-null result is returned
                // unchanged so existing state is kept.
                result = readMethod.invoke(rootObject);
                if (result != null)
                    return result;
                Class<?> propertyClass = readMethod.getReturnType();
                return createProperty(propertyClass);
            }

            // A write-only property takes its type from the setter's single parameter.
            Method writeMethod = property.getWriteMethod();
            Class<?> propertyClass = writeMethod.getParameterTypes()[0];
            return createProperty(propertyClass);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only after a reflection failure; callers treat null as "could not create".
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object createProperty(Class<?> propertyClass) throws InstantiationException, IllegalAccessException {
        // Arrays start empty with length zero, List types get a LinkedList, and anything else
        // needs a no-argument constructor. An interface or abstract type other than List therefore
        // fails with InstantiationException.
        if (propertyClass.isArray())
            return Array.newInstance(propertyClass.getComponentType(), 0);
        if (List.class.isAssignableFrom(propertyClass))
            return new LinkedList();
        return propertyClass.newInstance();
    }

}
