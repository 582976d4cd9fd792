/*
 * Collects business audit logs per thread and writes them to the database in batches. startBizLog
 * opens a header record for the request, biz adds formatted detail rows that point at that header,
 * and endBizLog hands both to saveBizLog, which appends them to this thread's buffers. The buffers
 * go to the bizLogService bean once they hold enough rows or span enough time; until then they
 * wait, across requests, for the same thread's next saveBizLog call.
 */
package com.neusoft.talentbase.platform.core.log.classic;

import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogDetailPO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogPO;
import com.neusoft.talentbase.platform.core.log.classic.service.BizLogService;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日志工具类
 * 
 */
public class BizLogUtil {
	
	/** 内存中最大存储缓冲区大小 , 内存log积累达到这个数量以上则冲刷到DB, 如果1秒中进来的log数量很多，这个参数可以适度调大*/
	private static final int FLUSH_SIZE = 50;
	/** 最后一条比第一条超过这个间隔时长则冲刷到DB,默认10秒 */
	private static final long FLUSH_INTERVAL = 10000;
	
	/**
	 * 当前大日志,每执行一次请求产生一条,多线程不共享
	 */
	private static ThreadLocal <BizLogPO> currentBigLog  = new ThreadLocal <BizLogPO>() ;
	
	/**
	 * 当前biz方法调用所产生的小日志
	 */
	private static ThreadLocal <List <BizLogDetailPO>> currentBizLogDetailList  = new ThreadLocal <List <BizLogDetailPO>>() ;

	/**
	 * 当前内存中存储的大日志列表,达到冲刷条件后才会向DB提交存储,多线程不共享
	 */
	private static ThreadLocal <List <BizLogPO>> currentBizLogBuffer = new ThreadLocal <List <BizLogPO>>(){
		// Each thread gets its own list lazily, and after a flush remove() makes the next get()
		// start a fresh empty list.
		@Override
		public List<BizLogPO> initialValue(){
			return new ArrayList <BizLogPO>();
		}
	};
	
	/**
	 * 当前内存中存储的小日志列表,多线程不共享
	 */
	private static ThreadLocal <List <BizLogDetailPO>> currentBizLogDetailBuffer = new ThreadLocal <List <BizLogDetailPO>>(){
		@Override
		public List<BizLogDetailPO> initialValue(){
			return new ArrayList <BizLogDetailPO>();
		}
	};
	

	/**
	 * 在方法开始时调用
	 */
	public static void startBizLog(String operation){
		String userID = "no_user";
		String IP = null;
		TBDate time = new TBDate(Calendar.getInstance().getTimeInMillis());
		SessionContext context = SessionContext.getCurrentContext();
		if(context != null){
			// A session without a user name is recorded as userName_null, while no session at all
			// gives no_user and a null IP.
			userID = StringUtil.isNullString(context.getUserName()) ? "userName_null" : context.getUserName();
			IP = context.getIp();
			
		}
		BizLogPO po = new BizLogPO();
		po.setUserId(userID);
		po.setIp(IP);
		po.setTime(time);
		po.setOperation(operation);
		// 临时ID，明细行以它指向本日志，保存时由BizLogService换成实际ID
		po.setId(IdGeneratorFactory.get32IdGenerator().generateID());
		
		currentBigLog.set(po);
		// Header and detail list are set together, which biz relies on when it reads the header's
		// ID; a second start replaces any unfinished ones on this thread.
		currentBizLogDetailList.set(new ArrayList <BizLogDetailPO>());
		
	}

	/**
	 * 在执行具体业务功能是调用
	 */
	public static void biz(String message, Object... args){
		List <BizLogDetailPO> list = currentBizLogDetailList.get();
		if(list != null){ //为防止还没调用startBizLog就调用了biz方法做的判空
			
			//初始化MessageFormat
			MessageFormat format = new MessageFormat(message);
			// Numbered placeholders are filled in, e.g. 'saved {0} rows' with argument 3 gives
			// 'saved 3 rows'; a single quote in message starts a quoted section.
			String result = format.format(args); // 将参数填入大括号
			BizLogDetailPO po = new BizLogDetailPO();
			po.setMessage(result);
			po.setBizLogId(currentBigLog.get().getId());
			list.add(po);
		}
	}
	
	/**
	 * 在方法结束前调用
	 */
	public static void endBizLog(){
		BizLogPO bizLogPO = currentBigLog.get();
		// State is cleared before saving, so a failure in saveBizLog leaves nothing attached to
		// the next request on this thread.
		currentBigLog.remove();
		List <BizLogDetailPO> bizLogDetailList = currentBizLogDetailList.get();
		currentBizLogDetailList.remove();
		
		if(bizLogPO != null){ // 为防止未执行startBizLog就到这了,破坏业务流程,这里不能抛异常
			saveBizLog(bizLogPO, bizLogDetailList);
		}
	}

	
	/**
	 * 当单次请求结束时,检查是否将buffer中的数据都写入到DB  
	 */
	public static void saveBizLog(BizLogPO bizLogPO, List <BizLogDetailPO> bizLogDetailList) {
		List<BizLogPO> bizLogBuffer = currentBizLogBuffer.get();
		bizLogBuffer.add(bizLogPO);
		
		List<BizLogDetailPO> bizLogDetailBuffer = currentBizLogDetailBuffer.get();
		bizLogDetailBuffer.addAll(bizLogDetailList);
		
		boolean shouldSync = false;
		// Headers and details count together: 10 headers plus 40 details reach the 50-row
		// threshold and flush.
		int count = bizLogBuffer.size() + bizLogDetailBuffer.size();
		if(count >= FLUSH_SIZE){
			shouldSync = true;
		}else if(bizLogBuffer.size() > 1){ //新添加的log应该至少两条以上
			BizLogPO firstPO = bizLogBuffer.get(0);
			// Span runs from the oldest buffered header to the new one: a header 10001 ms after
			// the first flushes, one at exactly 10000 ms does not.
			if(bizLogPO.getTime().getTime() - firstPO.getTime().getTime() > FLUSH_INTERVAL){
				shouldSync = true;
			}
		}
		
		if(shouldSync){
			BizLogService service = (BizLogService)SpringContextHolder.getBean("bizLogService");
			service.saveBizLog(bizLogBuffer, bizLogDetailBuffer);
			// Removed only after service.saveBizLog returns, so if it throws the rows stay
			// buffered for the next save.
			currentBizLogBuffer.remove();
			currentBizLogDetailBuffer.remove();
		}
	}
}
