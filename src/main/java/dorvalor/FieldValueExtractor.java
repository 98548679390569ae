/*
 * Returns the listener's value field as the string and ignores the request options.
 */
package dorvalor;

import request.RequestOptions;

import widget.CheckableClickListener;

public final class FieldValueExtractor implements ValueExtractor<CheckableClickListener> {

    @Override
    public String extract(CheckableClickListener input, RequestOptions options) {
        return input.value;
    }
}
