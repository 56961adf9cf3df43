/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.model;

/**
 * How a POST request writes its parameters: a form or a JSON object.
 */
public enum BodyType {
    FORM,
    JSON
}
