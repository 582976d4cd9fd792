/*
 * Saves, refuses and deletes versions of one effective-dated post and checks the timeline of begin
 * and end dates kept for a hid. Each save or delete runs in its own transaction through inTx.
 * timeline reads the versions back ordered by begin date. The first save, made without a hid,
 * takes its own id as hid. A later version under that hid closes the earlier one, and deleting the
 * later version reopens the earlier one.
 */
package com.neusoft.talentbase.platform.core.dao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.HibernateOperator;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateEntity;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateException;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateExceptionType;

import java.sql.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The timeline EffectiveDateUtil keeps for an effective-dated PO saved and deleted through HibernateOperator.
 */
public class EffectiveDateUtilTest extends CoreTestSupport {

	/** An effective-dated position record (the program maps none yet). */
	@Entity
	@Table(name = "TT_TEST_EFFECTIVE_POST")
	public static class PostPO extends EffectiveDateEntity {
		private static final long serialVersionUID = 1L;

		@Column(name = "C_NAME")
		private String name;
	}

	@Test
	public void versionsOfOneHidFollowEachOtherWithoutGaps() {
		// A null hid marks the first version of a new record.
		final PostPO first = post(null, "2024-01-01");
		inTx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				HibernateOperator.getInstance().save(first);
				return null;
			}
		});
		assertEquals(first.getId(), first.getHid());

		// The second version starts 2024-06-01 under the first one's hid.
		final PostPO second = post(first.getHid(), "2024-06-01");
		inTx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				HibernateOperator.getInstance().save(second);
				return null;
			}
		});
		List<PostPO> line = timeline(first.getHid());
		assertEquals(2, line.size());
		// The earlier version now ends the day before the later one begins: 2024-06-01 gives
		// 2024-05-31.
		assertEquals(day("2024-05-31"), line.get(0).getEffectiveDateEnd());
		assertEquals(TBDate.END_DATE, line.get(1).getEffectiveDateEnd());

		// A begin date before the first version is refused.
		refused(post(first.getHid(), "2023-12-31"), EffectiveDateExceptionType.FIRST_BEFORE_INSERT);
		// A begin date equal to an existing version's begin is refused.
		refused(post(first.getHid(), "2024-06-01"), EffectiveDateExceptionType.BEGIN_REPEAT);

		inTx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				// Deletes the later version. Index 1 is the later one because timeline orders by
				// begin date.
				HibernateOperator.getInstance().delete(timeline(first.getHid()).get(1));
				return null;
			}
		});
		line = timeline(first.getHid());
		assertEquals(1, line.size());
		// With the later version gone, the earlier one runs to the open end date again.
		assertEquals(TBDate.END_DATE, line.get(0).getEffectiveDateEnd());
	}

	/**
	 * The exception rises out of doInTransaction, which declares none, so it is unchecked.
	 * TransactionTemplate rolls back and rethrows it here.
	 */
	private void refused(final PostPO post, ExceptionType type) {
		try {
			inTx(new TransactionCallback<Object>() {
				public Object doInTransaction(TransactionStatus status) {
					HibernateOperator.getInstance().save(post);
					return null;
				}
			});
			fail();
		} catch (EffectiveDateException e) {
			assertEquals(type, e.getType());
		}
	}

	private static List<PostPO> timeline(String hid) {
		// The hid is bound as the single positional parameter. Ordering by begin date puts the
		// earliest version first.
		return HibernateOperator.getInstance().find(
				"from " + PostPO.class.getName() + " t where t.hid = ? order by t.effectiveDateBegin", hid);
	}

	private static PostPO post(String hid, String begin) {
		PostPO post = new PostPO();
		post.name = "test post";
		post.setHid(hid);
		post.setEffectiveDateBegin(day(begin));
		post.setEffectiveStatus(CodeTypeBase.getInstance("CODE_StatusType", "1"));
		return post;
	}

	private static TBDate day(String date) {
		// Date.valueOf takes yyyy-mm-dd text.
		return new TBDate(Date.valueOf(date));
	}

	/**
	 * Runs work in a transaction of the transactionManager bean. It commits when work returns and
	 * rolls back on a runtime exception.
	 */
	private static void inTx(TransactionCallback<Object> work) {
		new TransactionTemplate((PlatformTransactionManager) SpringContextHolder.getBean("transactionManager"))
				.execute(work);
	}
}
