/*
 * Wraps the product URI read from the "url" key of a JSON object. Equality and hashing both depend
 * only on that URI, so two products with the same URI are interchangeable as set or map keys.
 */
package com.rallelio.sdk.checkout;

import org.json.JSONObject;

public class Product {

    private String uri;

    public Product() {
        uri = "";
    }

    public Product(JSONObject jsonObject) {
        uri = jsonObject.optString("url");
    }

    public String getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Product)) {
            return false;
        }

        Product other = (Product) o;
        return getUri().equals(other.getUri());
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because, like equals, it depends on uri alone.
        return 203 + uri.hashCode();
    }
}
