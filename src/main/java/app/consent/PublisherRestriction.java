/*
 * Holds one publisher restriction as three final fields: a purpose id, a restriction type and the
 * set of vendor ids it applies to. equals and hashCode both use all three fields, so two
 * restrictions are interchangeable as map keys only when purpose, type and vendors all match.
 */
package app.consent;

import java.util.Objects;
import java.util.StringJoiner;

import app.vendors.VendorSet;
import app.vendors.VendorSetIterator;

public class PublisherRestriction {

	public final int purposeId;
	public final RestrictionType restrictionType;
	public final VendorSet vendorIds;

	public PublisherRestriction(int purposeId,
			RestrictionType restrictionType, VendorSet vendorIds) {
		this.purposeId = purposeId;
		this.restrictionType = restrictionType;
		this.vendorIds = vendorIds;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PublisherRestriction that = (PublisherRestriction) o;
		// restrictionType is compared with ==, and vendorIds must be non-null here or equals
		// throws NullPointerException.
		return purposeId == that.purposeId &&
				restrictionType == that.restrictionType &&
				vendorIds.equals(that.vendorIds);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(purposeId, restrictionType, vendorIds);
	}

	@Override
	public final String toString() {
		StringJoiner vendorsJoiner = new StringJoiner(", ", "[", "]");

		// Ids are joined in the iterator's order, e.g. vendors 3 and 7 print as [3, 7], and an
		// empty set prints as [].
		for (VendorSetIterator it = new VendorSetIterator(vendorIds); it.hasNext(); ) {
			Integer vendorId = it.next();
			vendorsJoiner.add(vendorId.toString());
		}

		return "PublisherRestriction{" +
				"purposeId=" + purposeId +
				", restrictionType=" + restrictionType +
				", vendorIds=" + vendorsJoiner.toString() +
				'}';
	}
}
