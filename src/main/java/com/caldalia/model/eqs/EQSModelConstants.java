package com.caldalia.model.eqs;

import com.caldalia.model.ModelConstants;

/**
 * Constants of EQS structural-equation models, like EQSEFAModelConstants for EFA models. The
 * shared section and key names come from ModelConstants.
 */
public interface EQSModelConstants extends ModelConstants {
}
