package app.kpi2;

import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;
import java.util.List;

public class ExtractorChain <I, O> {

    public final PairMatcher validator;

    public final List<Transformer2<TelephonyInfo, I>> extractors;

    public final List<Combiner<I, TelephonyInfo, O>> inputConverters;

    public final AnonymousFilter2 mapper;

    public O result;

    /**
     * Constructor
     *
     * @param extractors List of extractors
     * @param inputConverters List of converters, one per extractor, or null
     * @param validator Filter applied to each converted output
     * @param mapper Mapper of the chain
     */
    public ExtractorChain(List<Transformer2<TelephonyInfo, I>> extractors, ArrayList<Combiner<I, TelephonyInfo, O>> inputConverters, PairMatcher validator, AnonymousFilter2 mapper) {
        new ArrayList<>();

        // Converters are matched to extractors by index, so the two lists must be the same length.
        if (inputConverters != null && inputConverters.size() != extractors.size()) {
            throw new IllegalArgumentException("You must provide as many IndicatorConverter as IndicatorExtractor or pass null");
        }

        this.extractors = extractors;
        this.inputConverters = inputConverters;
        this.validator = validator;
        this.mapper = mapper;
    }


    /** 
     * Run the extractors in order and keep the first converted output accepted by the filter
     *
     * @param telephonyObject object to extract from
     *
     * @return the extracted result, or the previous result if the object is null or the chain is disabled
     */
    public final synchronized O extract(TelephonyInfo telephonyObject) {
        Object castedIndicator;
        Transformer2<TelephonyInfo, I> extractor;
        Combiner<I, TelephonyInfo, O> converter;
        I indicator;
        PairMatcher filter = this.validator;

        // A null input leaves the previous result untouched rather than clearing it.
        if (telephonyObject == null || isDisabled()) {
            return result;
        }

        result = null;
        for (int chainPosition = 0; chainPosition < extractors.size(); chainPosition++) {
            extractor = this.extractors.get(chainPosition);
            // Without converters, each position uses an IdentityMerger.
            converter = this.inputConverters != null ? inputConverters.get(chainPosition) : new IdentityMerger<I, TelephonyInfo, O>();

            // A null extractor or a null extraction skips this position.
            castedIndicator = extractor != null ? extractor.transform(telephonyObject) : null;

            if (castedIndicator != null && converter != null) {
                // Unchecked cast; the extractor's output is assumed to be of type I.
                result = converter.combine((I) castedIndicator, telephonyObject);
            } else {
                result = null;
            }

            // Check filter output
            if (result != null && !filter.test(result, telephonyObject)) {
                result = null;
            }

            // The first non-null output that passes the filter wins. If none does, null is
            // returned and stored.
            if (result != null) {
                break;
            }

        }

        return result;
    }


    /**
     * Method which indicate if the extractor chains is disabled.<br>
     * A disabled extractor chain keeps returning its last result
     *
     * @return True if disabled
     */
    public boolean isDisabled() {
        return false;
    }

}
