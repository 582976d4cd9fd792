/*
 * Manages temporary users' access: their roles, default org units, info permissions and addition
 * info, for single users and for batches of users. saveBatchRole validates the whole request
 * first, then applies each section whose check flag is "1" to every selected user. A section's
 * value flag "0" replaces the users' rows; any other value appends only pairs the users do not yet
 * hold. modifyTempUserRole and its variants delete and rewrite rows for one user.
 * getTempUserRoleList turns search conditions into SQL restrictions and merges each user's role
 * names. New rows get ids from one shared generator and are stamped with the current operator's
 * account name from UserContext.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dao.UserAdditionInfoDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDefaultOrgUnitPermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserInfoPermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserRolePermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserInfoPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserInfoPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.id.Generator;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.license.LicenseMsg;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.BeanUtil;
import com.neusoft.talentbase.platform.core.utils.RandomStringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.param.service.ParamService;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("tempUserRoleManagementService")
@Transactional
public class TempUserRoleManagementServiceImpl implements
      TempUserRoleManagementService 
{

   /**
    * In the *Value fields of a request, "0" selects replace mode for that section (delete, then
    * insert). Any other value means append.
    */
   static final String FLAG_ZERO = "0";
   
   /**
    * "1" in the *Check fields selects a section for a batch save. In query rows, "1" in ISENABLE
    * or ISLOCK maps to YES.
    */
   static final String FLAG_FIRST = "1";

   /**
    * Returned by the save and modify methods when they finish; failures are thrown rather than
    * returned.
    */
   static final String SUCCESS_INFO = "success";
   
   static final String USER_USERNAME = "accountName";
   
   static final String OPERTION_ADD = "add";
   
   static final String OPERTION_MODIRY = "modify";
   
   /**
    * Property name used to look up addition info and org-unit rows by the owning user's id.
    */
   static final String USER_ID = "userId";
   
   /**
    * Separates ids in the comma-joined id strings callers pass in, and separates the joined role
    * names in results.
    */
   static final String STRING_NODE = ",";
   
   static final String PARAM_ENCRYPTION = "passwordEncryption";

   static final String PARAM_LOGIN_MODIFY_PWD = "firstLoginUpdatePwd";

   static final String PARAM_IS_MODIFY_PWD = "editUserPasswordResetType";
   
   static final String FLAG_EDIT_PWD = "edit";

   /**
    * Sole role id returned for a development admin in place of that user's real role list.
    */
   static final String DEFAULT_DOMAIN = "-1";
   
   /**
    * User-type value passed to the list query so that only temporary users are paged.
    */
   static final String TempUserType = "tempUser";

   @Autowired
   private UserInfoPermissionDAO userInfoPermissionDAO;
   
   @Autowired
   private UserDAO userDAO;
   
   @Autowired
   private UserAdditionInfoDAO userAddInfoDAO;

   @Autowired
   private UserDefaultOrgUnitPermissionDAO orgUnitPermissionDAO;

   @Autowired
   private UserRolePermissionDAO userRolePermissionDAO;

   @Autowired
   private RoleDAO roleDAO;

   @Autowired
   private ParamService paramService;

   /**
    * Supplies each user's role list when batch user rows are built for display.
    */
   @Autowired
   private UserManagementService userManagementService;
   
   /**
    * One generator shared by every batch insert; each inserted row gets a fresh C_OID from it.
    */
   private Generator generator = IdGeneratorFactory.get32IdGenerator();

   /**
    * Returns a blank form model in which every list is empty but non-null, and the user and
    * addition-info objects are new, empty instances. Callers can add entries without null checks.
    */
   @Override
   public UserRoleManagementInfoDTO initTempUserRoleInfo() 
   {
      UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
      userRoleManagementInfoDTO.setRoleList( new ArrayList<UserRolePermissionDTO>() );
      
      userRoleManagementInfoDTO.setDefaultOrgUtilList( new ArrayList<UserDefaultOrgUnitPermissionDTO>() );
      
      UserDTO userDTO= new UserDTO();
      userRoleManagementInfoDTO.setUserDto( userDTO );
      
      userRoleManagementInfoDTO.setEmployeeList( new ArrayList<>() );
      
      UserAdditionInfoDTO userAdditionInfoDTO= new UserAdditionInfoDTO();
      userRoleManagementInfoDTO.setUserAdditionInfoDto( userAdditionInfoDTO );
      
      List<UserInfoPermissionDTO> infoPermissionList= new ArrayList<UserInfoPermissionDTO>();
      userRoleManagementInfoDTO.setInfoPermissionList( infoPermissionList );
      
      return userRoleManagementInfoDTO;
   }
   
   /**
    * Splits the comma-joined ids, loads the matching temporary users, and attaches each user's
    * role names as one joined string. For example, roles A, B and C become "A,B,C", and a user
    * with no roles gets "".
    */
   @Override
   public List<UserManagementSetDTO> getBatchAddRoleUserList( String oids )
   {
      List<UserManagementSetDTO> resultList= new ArrayList<UserManagementSetDTO>();
      List<RoleDTO> roleDTOList= null;
      
      String roleNames= "";
      UserManagementSetDTO userSetDTOTemp = null;
      String[] userIds = oids.split( STRING_NODE );
      // Only users of the temporary-user type are requested.
      Code[] searchUserType= new Code[]{ UserType.userTemp() };
      
      List<UserManagementSetDTO> userInfoList= userDAO.getUserInfoNotEmpByOids( userIds,searchUserType );

      for( UserManagementSetDTO usertSetDTO : userInfoList )
      {
         // Reset for each user, so names do not carry over from the previous user.
         roleNames = "";
         userSetDTOTemp= (UserManagementSetDTO) BeanUtil.copyBeanProperties( new UserManagementSetDTO(),usertSetDTO );
         
         // Role names come from the user management service by user id, not from the row the DAO
         // returned.
         roleDTOList= userManagementService.getRoleList( usertSetDTO.getId() );
         
         for( int i = 0; i < roleDTOList.size(); i++ )
         {
            roleNames += roleDTOList.get( i ).getName();
            
            // The separator goes only between names, so the result has no trailing comma.
            if( i != roleDTOList.size() - 1 )
               roleNames += STRING_NODE;
         }
         
         userSetDTOTemp.setRoleNames( roleNames );
         resultList.add( userSetDTOTemp );
      }
      
      return resultList;
   }
   
   /**
    * Validation runs in several passes over the request before any write, so a bad entry throws
    * before any section is applied. The sections are then applied in a fixed order: addition info,
    * org units, roles, info permissions. Because the class is transactional, an exception in a
    * later section also undoes the earlier ones.
    */
   @Override
   public String saveBatchRole( String userIds, UserRoleManagementInfoDTO userRoleInfo )
   {
      // Each id becomes one target user. A string with no comma gives a one-element array, which
      // checkUniqueRoleForBatchUser treats as a single user.
      String[] oids = userIds.split( STRING_NODE );
      
      TBDate tbDate= null;
      List<UserRolePermissionDTO> roleList=userRoleInfo.getRoleList();
      int result = 0;
      
      // For a role row with both dates, the effect date must be strictly before the failure date.
      // Equal dates give compareTo 0 and are refused with ROLEDATEERROR.
      if( roleList != null && roleList.size() > 0 )
      {
         for( UserRolePermissionDTO rolePermissionDTO : roleList )
         {
            if( rolePermissionDTO.getFailureDate() != null && rolePermissionDTO.getEffectDate() != null
                  && StringUtils.isNotEmpty( rolePermissionDTO.getRoleId() ) )
            {
               tbDate = rolePermissionDTO.getEffectDate();
               result = tbDate.compareTo( rolePermissionDTO.getFailureDate() );
            
               if( result >= 0 )
                  throw new UserManagementException( UserManagementExceptionType.ROLEDATEERROR );  
            }
         }   
      }
      
      // Second pass. A row with a role id runs the unique-role check, must have an effect date,
      // and must not repeat another row's role id plus dates. A row without a role id must carry
      // no dates at all.
      if( roleList != null && roleList.size() > 0 )
      {
         Map<String, UserRolePermissionDTO> roleIdMap= new HashMap<String, UserRolePermissionDTO>();
         for( UserRolePermissionDTO userRolePermissionDTO : roleList )
         {
            if( StringUtils.isNotEmpty( userRolePermissionDTO.getRoleId() ) )
            {
               // Runs once per role row, before the date checks, so a unique-role violation is
               // reported even when the same row also lacks a date.
               checkUniqueRoleForBatchUser( oids,userRolePermissionDTO.getRoleId() );
               
               if( null == userRolePermissionDTO.getEffectDate() )
               {
                  throw new UserManagementException( UserManagementExceptionType.DATEISEMPTY );
               }
               
               String key = "";
               if( null == userRolePermissionDTO.getFailureDate() )
               {
                  // The key is built from the role id and the dates' millisecond values. Role R1
                  // with effect time 1000 and no failure date gives "R1-1000". Adding failure time
                  // 2000 gives "R1-1000-2000", a different key.
                  key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime();
               }
               else
               {
                  key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime() + "-" + userRolePermissionDTO.getFailureDate().getTime();
               }
               
               // The same role may appear twice only with different dates. Two rows that both give
               // "R1-1000" throw ROLE_REPEAT.
               if( roleIdMap.containsKey( key ) )
               {
                  throw new UserManagementException( UserManagementExceptionType.ROLE_REPEAT );
               }
               else
               {
                  roleIdMap.put( key, userRolePermissionDTO );
               }
            }
            else
            {
               // A blank role row that still carries a date is refused with ROLEISNOTEMPTY. A
               // fully blank row is ignored.
               if( userRolePermissionDTO.getEffectDate() != null || userRolePermissionDTO.getFailureDate() != null )
               {
                  throw new UserManagementException( UserManagementExceptionType.ROLEISNOTEMPTY );
               }
            }
         }
      }      
      
      // Org unit ids must be distinct among the non-blank entries; a second entry with the same id
      // throws ORGUNIT_REPEAT. Blank ids are skipped.
      if( userRoleInfo.getDefaultOrgUtilList() != null && userRoleInfo.getDefaultOrgUtilList().size() > 0 )
      {
         Map<String, UserDefaultOrgUnitPermissionDTO> orgUnitIdMap= new HashMap<String, UserDefaultOrgUnitPermissionDTO>();
         for( UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList() )
         {
            if( StringUtils.isNotEmpty( orgPermissionDTO.getOrgUnitId() ) )
            {
               if( orgUnitIdMap.containsKey( orgPermissionDTO.getOrgUnitId() ) )
               {
                  throw new UserManagementException( UserManagementExceptionType.ORGUNIT_REPEAT );
               }
               else
               {
                  orgUnitIdMap.put( orgPermissionDTO.getOrgUnitId(), orgPermissionDTO );
               }
            }
         }
      }
      
      // Info permission ids must be distinct among the non-blank entries; a repeat throws
      // INFOPERMISSION_REPEAT.
      if( userRoleInfo.getInfoPermissionList() != null && userRoleInfo.getInfoPermissionList().size() > 0 )
      {
         Map<String, UserInfoPermissionDTO> infoPermissionIdMap= new HashMap<String, UserInfoPermissionDTO>();
         for( UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfo.getInfoPermissionList() )
         {
            if( StringUtils.isNotEmpty( userInfoPermissionDTO.getInfoPermissionId() ) )
            {
               if( infoPermissionIdMap.containsKey( userInfoPermissionDTO.getInfoPermissionId() ) )
               {
                  throw new UserManagementException( UserManagementExceptionType.INFOPERMISSION_REPEAT );
               }
               else
               {
                  infoPermissionIdMap.put( userInfoPermissionDTO.getInfoPermissionId(), userInfoPermissionDTO );
               }
            }
         }
      }
      
      // The id array is wrapped as a list and shared by every section updater below.
      List<String> userIdList= Arrays.asList( oids );
      
      // Each section runs only when its check flag is exactly "1"; null or any other value skips
      // it.
      if( FLAG_FIRST.equals( userRoleInfo.getBaseInfoCheck() ))
      {
         updateTempUserAdditionInfo( userIdList,userRoleInfo );
      }
      
      if( FLAG_FIRST.equals( userRoleInfo.getOrgunitInfoCheck() ))
      {
         updateOrgUnitInfo( userIdList, userRoleInfo );
      }
      
      if( FLAG_FIRST.equals( userRoleInfo.getRoleInfoCheck() ))
      {
         // Roles are applied after org units. The effect dates that updateTempUserRoleInfo reads
         // were checked as present in the second pass above.
         updateTempUserRoleInfo( userIdList, userRoleInfo );
      }
      
      if( FLAG_FIRST.equals( userRoleInfo.getInfoPermissionInfoCheck() ) )
      {
         updateTempUserInfoPermissionInfo( userIdList, userRoleInfo );
      }
      
      // Reached only when no validation or section update threw.
      return SUCCESS_INFO;
   }
   
   /**
    * Writes the same addition-info values onto every selected user's addition row. First it counts
    * how many users would newly gain a template or a menu set and checks those counts against the
    * license. Then it batch-updates all rows with one timestamp.
    */
   private void updateTempUserAdditionInfo( List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo )
   {
      // One row per user, keyed by column name. USERADDITIONID identifies the row to update, and
      // C_TEMPLATE_ID and C_SETMENU_ID hold the current values.
      List<Map<String, Object>> additionInfoList= userAddInfoDAO.getAdditionInfoList( userIdList );
      
      String templateId= userRoleInfo.getUserAdditionInfoDto().getTemplateId();
      String menuSetId= userRoleInfo.getUserAdditionInfoDto().getSetMenuId();
      
      // Users newly given a template are counted as self-service users, and users newly given a
      // menu set as HR users. The counts go to checkLicenseForAdd in that order.
      int selfUserCount= 0;
      int hrUserCount = 0;
      
      for( Map<String, Object> map : additionInfoList )
      {
         // Counted only when the request sets a template and the user has none. For example, 3
         // users where 2 have a null C_TEMPLATE_ID give selfUserCount 2.
         if( templateId != null )
         {
            if( map.get( "C_TEMPLATE_ID" ) == null )
            {
               selfUserCount++;
            }
         }
         
         if( menuSetId != null )
         {
            if( map.get( "C_SETMENU_ID" ) == null )
            {
               hrUserCount++;
            }
         }
      }
      
      // The license is consulted only when at least one user would gain a template or a menu set;
      // updates that change nothing of the kind skip it.
      if( selfUserCount != 0 || hrUserCount != 0 )
      {
         checkLicenseForAdd( userRoleInfo,selfUserCount,hrUserCount );
      }
      
      // One timestamp is taken before the loop, so every row in this batch gets the same operation
      // time.
      Timestamp addtionOperaTime = new TBDate().toSqlTimestamp();
      NamedSQLParameter additionSqlParameter = null;
      List<NamedSQLParameter> additionSqlList= new ArrayList<NamedSQLParameter>();
      
      for( Map<String, Object> map : additionInfoList )
      {
         additionSqlParameter = new NamedSQLParameter();
         additionSqlParameter.addParameter( "C_OPERTIME", addtionOperaTime );
         additionSqlParameter.addParameter( "C_OPERATOR", UserContext.getCurrentContext()
               .getUser().getUserInfo().getAccountName() );
         
         // The language code is written when one is given; otherwise an empty string is written.
         if( userRoleInfo.getUserAdditionInfoDto().getDefaultLanguage()!= null )
            additionSqlParameter.addParameter( "C_DEFAULT_LANGUAGE", userRoleInfo.getUserAdditionInfoDto()
                  .getDefaultLanguage().getCode() );
         else
            additionSqlParameter.addParameter( "C_DEFAULT_LANGUAGE", "" );
         
         // Template, menu set and business unit ids are passed exactly as given in the request,
         // including null, for every selected user.
         additionSqlParameter.addParameter( "C_TEMPLATE_ID", userRoleInfo.getUserAdditionInfoDto()
               .getTemplateId() );
         // The secondary-certification flag is set to NO's code on every updated row, whatever it
         // held before.
         additionSqlParameter.addParameter( "C_IS_SECONDARY_CERTIFICATION",
               WhetherType.NO().getCode() );
         additionSqlParameter.addParameter( "C_SETMENU_ID", userRoleInfo.getUserAdditionInfoDto()
               .getSetMenuId() );
         additionSqlParameter.addParameter( "C_BIZ_UNIT_ID", userRoleInfo.getUserAdditionInfoDto()
               .getBizUnitId() );
         
         // Every row must carry USERADDITIONID, since toString is called on it directly.
         additionSqlParameter.addParameter( "C_OID",map.get( "USERADDITIONID" ).toString() );
         additionSqlList.add( additionSqlParameter );
      }
      
      // The DAO is called only when at least one row was returned.
      if( additionSqlList.size() > 0 )
      {
         NamedSQLParameter[] additionParameters = new NamedSQLParameter[ additionSqlList.size() ];
         additionParameters = additionSqlList.toArray( additionParameters );
         userAddInfoDAO.batchUpdateAddition( additionParameters );
      }
   }
   
   /**
    * Compares existing user counts plus the newly added ones against the license maxima; a maximum
    * of -1 means no limit. The request's isHrUser and isSelfUser flags ("1" means set) choose
    * which limits are checked. When neither is "1", nothing is checked.
    */
   private void checkLicenseForAdd( UserRoleManagementInfoDTO userRoleInfo, int selfUserCount, int hrUserCount )
   {
      if( "1".equals( userRoleInfo.getIsHrUser() )
            && "1".equals( userRoleInfo.getIsSelfUser() ) )
      {
         // When both flags are set, the HR limit is checked first, so HR_NUM_ISMAX wins when both
         // limits would be exceeded.
         long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();
         long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();
         // The DAO's current totals are queried with "1" for HR users and "2" for common users,
         // matching the two license maxima.
         long dbHrUser = userAddInfoDAO.getCommonUser( "1" );
         long dbCommonUser = userAddInfoDAO.getCommonUser( "2" );

         // Example: maxHrUser 10, dbHrUser 9 and hrUserCount 2 gives 11 > 10, so HR_NUM_ISMAX is
         // thrown. With maxHrUser -1 the check passes whatever the counts.
         if( dbHrUser + hrUserCount > maxHrUser && maxHrUser != -1 )
            throw new TbSecurityException( UserLoginExceptionType.HR_NUM_ISMAX );

         if( dbCommonUser + selfUserCount > maxCommonUser && maxCommonUser != -1 )
            throw new TbSecurityException(
                  UserLoginExceptionType.COMMON_NUM_ISMAX );
      }
      else if( "1".equals( userRoleInfo.getIsHrUser() ) )
      {
         long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();
         long dbHrUser = userAddInfoDAO.getCommonUser( "1" );

         if( dbHrUser + hrUserCount > maxHrUser && maxHrUser != -1 )
            throw new TbSecurityException( UserLoginExceptionType.HR_NUM_ISMAX );
      }
      else if( "1".equals( userRoleInfo.getIsSelfUser() ) )
      {
         long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();
         long dbCommonUser = userAddInfoDAO.getCommonUser( "2" );

         if( dbCommonUser + selfUserCount > maxCommonUser && maxCommonUser != -1 )
            throw new TbSecurityException(
                  UserLoginExceptionType.COMMON_NUM_ISMAX );
      }  
   }
   
   /**
    * Replace mode deletes the users' org-unit rows and inserts every requested unit for every
    * user. Append mode inserts only user and unit pairs not already present. In both modes the new
    * rows get fresh ids, the same timestamp and the current operator.
    */
   private void updateOrgUnitInfo( List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo )
   {
      if( FLAG_ZERO.equals( userRoleInfo.getOrgunitValue() ))
      {
         // The delete runs even when the request list is empty, so replace mode with no units
         // clears the users' default org units.
         orgUnitPermissionDAO.deleteUserOrgUnit( userIdList );   
            
         if( userRoleInfo.getDefaultOrgUtilList() != null && userRoleInfo.getDefaultOrgUtilList().size() > 0 )
         {
            NamedSQLParameter userOrgUnitSqlParameter = null;
            List<NamedSQLParameter> orgUnitSqlList= new ArrayList<NamedSQLParameter>();
            Timestamp orgUnitOperaTime= new TBDate().toSqlTimestamp();
            // Cross product of users and units: 2 users and 3 units give 6 insert rows. The units
            // are unique among themselves, checked in saveBatchRole, so no pair repeats.
            for( String userId : userIdList )
            {
               for( UserDefaultOrgUnitPermissionDTO orgPermissionDTO: userRoleInfo.getDefaultOrgUtilList() )
               {
                  userOrgUnitSqlParameter=new NamedSQLParameter();
                  String oid = generator.generateID();
                  userOrgUnitSqlParameter.addParameter( "C_OID", oid );
                  userOrgUnitSqlParameter.addParameter( "C_USER_ID", userId );
                  userOrgUnitSqlParameter.addParameter( "C_DIMENSION",orgPermissionDTO.getDimension() );
                  userOrgUnitSqlParameter.addParameter( "C_ORG_UNIT_ID",orgPermissionDTO.getOrgUnitId() );
                  userOrgUnitSqlParameter.addParameter( "C_OPERTIME",orgUnitOperaTime );
                  userOrgUnitSqlParameter.addParameter( "C_OPERATOR", UserContext.getCurrentContext()
                         .getUser().getUserInfo().getAccountName() );
                  orgUnitSqlList.add( userOrgUnitSqlParameter );      
               }
            }
            NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[ orgUnitSqlList.size() ];
            insertParameterArray = orgUnitSqlList.toArray( insertParameterArray );
            
            orgUnitPermissionDAO.batchInsertUserOrgUnit( insertParameterArray );   
         }   
      }
      else
      {
         // Existing rows are fetched per user. C_OID holds the user id here, and a null
         // C_ORG_UNIT_ID stands for a user with no unit.
         List<Map<String, Object>> userOrgPermissionList= userRolePermissionDAO.getOrgUnitPermissions( userIdList );
         
         // Append mode writes nothing when the request has no units or the query returned no rows.
         if( userRoleInfo.getDefaultOrgUtilList() != null 
               && userRoleInfo.getDefaultOrgUtilList().size() > 0
               && userOrgPermissionList != null
               && userOrgPermissionList.size() > 0  )
         {
            NamedSQLParameter userOrgUnitSqlParameter = null;
            List<NamedSQLParameter> orgUnitSqlList= new ArrayList<NamedSQLParameter>();
            Timestamp orgUnitOperaTime= new TBDate().toSqlTimestamp();
            // Seeded with every pair the users already hold, so the loop below skips them. Pairs
            // queued during the loop are added to the same map.
            Map<String,String> orgUnitIdMap= new HashMap<String, String>();
            for( Map<String, Object> map : userOrgPermissionList )
            {
               // Rows with a null unit add no pair; their users receive every requested unit
               // below.
               if( map.get( "C_ORG_UNIT_ID" )!= null )
                  orgUnitIdMap.put( map.get( "C_OID" ).toString() + "-" + map.get( "C_ORG_UNIT_ID" ).toString(), map.get( "C_ORG_UNIT_ID" ).toString() );
            }
            
            for( UserDefaultOrgUnitPermissionDTO orgPermissionDTO: userRoleInfo.getDefaultOrgUtilList() )
            {
               for( Map<String, Object> map : userOrgPermissionList )
               {
                  // The key pairs the user oid with the requested org unit. The map holds the pairs
                  // users already have and those queued here, so each pair is inserted at most once.
                  String key = map.get( "C_OID" ).toString() + "-" +  orgPermissionDTO.getOrgUnitId() ;
                  
                  // A null C_ORG_UNIT_ID means the user has no unit yet, and the unit is added.
                  // Otherwise a pair is queued only when the user neither holds it nor has it
                  // queued already.
                  if( map.get( "C_ORG_UNIT_ID" )!= null )
                  {
                     // The first test skips the unit on this very row. The map test covers the
                     // user's other existing rows and pairs already queued, so a user with several
                     // rows does not get the same new unit twice.
                     if( !orgPermissionDTO.getOrgUnitId().equals( map.get( "C_ORG_UNIT_ID" ).toString() )
                           && !orgUnitIdMap.containsKey( key ) )
                     {
                        userOrgUnitSqlParameter = new NamedSQLParameter();
                        String oid = generator.generateID();
                        userOrgUnitSqlParameter.addParameter( "C_OID", oid );
                        userOrgUnitSqlParameter.addParameter( "C_USER_ID", map.get( "C_OID" ).toString() );
                        userOrgUnitSqlParameter.addParameter( "C_DIMENSION",
                              orgPermissionDTO.getDimension() );
                        userOrgUnitSqlParameter.addParameter( "C_ORG_UNIT_ID",
                              orgPermissionDTO.getOrgUnitId() );
                        userOrgUnitSqlParameter.addParameter( "C_OPERTIME", orgUnitOperaTime );
                        userOrgUnitSqlParameter.addParameter( "C_OPERATOR", UserContext
                              .getCurrentContext().getUser().getUserInfo().getAccountName() );
                        orgUnitSqlList.add( userOrgUnitSqlParameter );
                        // Recorded right away, so later rows of the same user see the pair as
                        // taken.
                        orgUnitIdMap.put( key, orgPermissionDTO.getOrgUnitId() );
                     }
                  }
                  else
                  {
                     if( !orgUnitIdMap.containsKey( key ) )
                     {
                        userOrgUnitSqlParameter = new NamedSQLParameter();
                        String oid = generator.generateID();
                        userOrgUnitSqlParameter.addParameter( "C_OID", oid );
                        userOrgUnitSqlParameter.addParameter( "C_USER_ID", map.get( "C_OID" ).toString() );
                        userOrgUnitSqlParameter.addParameter( "C_DIMENSION",
                              orgPermissionDTO.getDimension() );
                        userOrgUnitSqlParameter.addParameter( "C_ORG_UNIT_ID",
                              orgPermissionDTO.getOrgUnitId() );
                        userOrgUnitSqlParameter.addParameter( "C_OPERTIME", orgUnitOperaTime );
                        userOrgUnitSqlParameter.addParameter( "C_OPERATOR", UserContext
                              .getCurrentContext().getUser().getUserInfo().getAccountName() );
                        orgUnitSqlList.add( userOrgUnitSqlParameter );
                        orgUnitIdMap.put( key, orgPermissionDTO.getOrgUnitId() );
                     }
                  }
               }
            }
            
            // The batch may be empty here when every requested pair already exists.
            NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[ orgUnitSqlList.size() ];
            insertParameterArray = orgUnitSqlList.toArray( insertParameterArray );
            orgUnitPermissionDAO.batchInsertUserOrgUnit( insertParameterArray );    
         }
      }   
   }
   
   /**
    * Replace mode ("0") deletes each user's info-permission rows and inserts every non-blank
    * requested id for every user. Append mode inserts only pairs a user does not hold. Both modes
    * end after a single batch insert.
    */
   private void updateTempUserInfoPermissionInfo( List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo )
   {
      if( FLAG_ZERO.equals( userRoleInfo.getInfoPermissionInfoValue() ) )
      {
         // One delete parameter per user, in the same order as the id list.
         NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[ userIdList.size() ];
         NamedSQLParameter infoPermissionSqlParameter= null;
         
         for( int i = 0; i < userIdList.size(); i++ )
         {
            infoPermissionSqlParameter = new NamedSQLParameter();
            infoPermissionSqlParameter.addParameter( "C_USER_ID", userIdList.get( i ) );
            deleteParameterArray[ i ] = infoPermissionSqlParameter;
         }
         
         userInfoPermissionDAO.deletePermissionByUserID( deleteParameterArray );
         Timestamp operatime= new TBDate().toSqlTimestamp();
         
         NamedSQLParameter userInfoPermissionParameter= null;
         List<NamedSQLParameter> userInfoPermissionParameterList= new ArrayList<NamedSQLParameter>();
         if( userRoleInfo.getInfoPermissionList() != null )
         {
            // Inserts run per permission, then per user: 2 ids and 3 users give 6 rows. Blank ids
            // are skipped, not rejected.
            for( UserInfoPermissionDTO userInfoPermission: userRoleInfo.getInfoPermissionList() )
            {
               if( StringUtils.isEmpty( userInfoPermission.getInfoPermissionId() ) )
                  continue;
               for( String userId: userIdList )
               {
                  userInfoPermissionParameter = new NamedSQLParameter();
                  String oid= generator.generateID();
                  userInfoPermissionParameter.addParameter("C_OID", oid );
                  userInfoPermissionParameter.addParameter("C_USER_ID", userId );
                  userInfoPermissionParameter.addParameter("C_INFOSET_PERMISSION_ID", userInfoPermission.getInfoPermissionId() );
                  userInfoPermissionParameterList.add( userInfoPermissionParameter );
               }
            }
         }   
         
         // An empty request list in replace mode leaves the users with no info permissions after
         // the delete.
         if( userInfoPermissionParameterList.size() > 0 )
         {
            NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoPermissionParameterList.size()];
            insertParameterArray = userInfoPermissionParameterList.toArray( insertParameterArray );
            userInfoPermissionDAO.batchUpdateUserInfoPermissions( insertParameterArray );
         }
         return;
      }
      
      // One or more rows per user. USERID is always read, and a null C_OID marks a user returned
      // with no permission row.
      List<Map<String,Object>> userInfoPermissionList= userInfoPermissionDAO.getUserInfoPermissions( userIdList );
      
      // Append mode does nothing when the request list is null or empty.
      if( userRoleInfo.getInfoPermissionList() != null && userRoleInfo.getInfoPermissionList().size() > 0 )
      {
         NamedSQLParameter userInfoParameter = null;
         List<NamedSQLParameter> userInfoParameterList= new ArrayList<NamedSQLParameter>();
         Timestamp operatime= new TBDate().toSqlTimestamp();
         
         String key= "";
         Map<String, Object> repeatPermissionMap= new HashMap<String, Object>();
         
         // Seeds the map with existing user and permission pairs. Rows with a null C_OID hold no
         // permission and add nothing.
         for( Map<String, Object> map : userInfoPermissionList )
         {
            if( map.get( "C_OID" )!= null )
            {
               // In append mode the key is the user id plus the info-permission id. Once a pair is
               // in this map, that user does not get that permission again during this call.
               key = map.get( "USERID" ).toString() + "-" + map.get( "C_INFOSET_PERMISSION_ID" ).toString() ;
               repeatPermissionMap.put( key, map );
            }
         }
         
         for( UserInfoPermissionDTO userInfoPermission : userRoleInfo.getInfoPermissionList() )
         {
            if( StringUtils.isNotEmpty( userInfoPermission.getInfoPermissionId() ) )
            {
               for( Map<String, Object> map: userInfoPermissionList )
               {
                  // A user with no permission row gets each requested id inserted directly, with
                  // no key check and no key recorded.
                  if( map.get( "C_OID" ) == null )
                  {
                     userInfoParameter= new NamedSQLParameter();
                     String oid= generator.generateID();
                     userInfoParameter.addParameter( "C_OID", oid );
                     userInfoParameter.addParameter( "C_USER_ID", map.get( "USERID" ).toString() );
                     userInfoParameter.addParameter( "C_INFOSET_PERMISSION_ID", userInfoPermission.getInfoPermissionId() );
                     userInfoParameterList.add( userInfoParameter );
                  }
                  else
                  {
                     // Key for this user and the requested id. If it is already in the map, from
                     // the database or queued earlier, nothing is queued.
                     String tempKey= "" ;
                     tempKey = map.get( "USERID" ).toString() + "-" + userInfoPermission.getInfoPermissionId();
                     
                     if( !repeatPermissionMap.containsKey( tempKey ) )
                     {
                        userInfoParameter= new NamedSQLParameter();
                        String oid= generator.generateID();
                        userInfoParameter.addParameter( "C_OID", oid );
                        userInfoParameter.addParameter( "C_USER_ID", map.get( "USERID" ).toString() );
                        userInfoParameter.addParameter( "C_INFOSET_PERMISSION_ID", userInfoPermission.getInfoPermissionId() );
                        userInfoParameterList.add( userInfoParameter );
                        
                        // Marking the pair here means a permission is queued at most once per
                        // user, however many rows that user has.
                        repeatPermissionMap.put( tempKey,map );
                     }
                  }
               }
            }
         }
         
         if( userInfoParameterList.size() > 0 )
         {
            NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoParameterList.size()];
            insertParameterArray = userInfoParameterList.toArray( insertParameterArray );
            userInfoPermissionDAO.batchUpdateUserInfoPermissions( insertParameterArray );
         }
         return;
      }

   }
   
   /**
    * Same two-mode scheme as the info-permission updater, but each role row also carries an effect
    * date and an optional failure date. In append mode, a role counts as already held only when
    * the user, role, effect date and failure date all match.
    */
   private void updateTempUserRoleInfo( List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo )
   {
      if( FLAG_ZERO.equals( userRoleInfo.getRoleInfoValue() ) )
      {
         // One delete parameter per user, built before any insert parameters.
         NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[userIdList.size()];
         NamedSQLParameter rolePermissionSqlParameter= null;
         
         for( int i = 0; i < userIdList.size(); i++ )
         {
            rolePermissionSqlParameter= new NamedSQLParameter();
            rolePermissionSqlParameter.addParameter("C_USER_ID", userIdList.get( i ) );
            deleteParameterArray[ i ] = rolePermissionSqlParameter;
         }
         userRolePermissionDAO.deletePermissionByUserID( deleteParameterArray );
         Timestamp operatime= new TBDate().toSqlTimestamp();
         
         NamedSQLParameter userRoleParameter= null;
         List<NamedSQLParameter> userRoleParameterList= new ArrayList<NamedSQLParameter>();
         if( userRoleInfo.getRoleList() != null )
         {
            for( UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList() )
            {
               if( StringUtils.isEmpty( userRolePermission.getRoleId() ) )
                  continue;
               // Every non-blank role is inserted for every user: 2 roles and 4 users give 8 rows.
               for( String userId : userIdList )
               {
                  userRoleParameter = new NamedSQLParameter();
                  String oid= generator.generateID();
                  userRoleParameter.addParameter("C_OID", oid );
                  userRoleParameter.addParameter("C_USER_ID", userId );
                  userRoleParameter.addParameter("C_ROLE_ID", userRolePermission.getRoleId() );
                  // The effect date is read without a null check. saveBatchRole refuses a role row
                  // without an effect date before this point.
                  userRoleParameter.addParameter("C_EFFECT_DATE", userRolePermission.getEffectDate().toSqlDate() );
                  
                  if( userRolePermission.getFailureDate() != null )
                  {
                     userRoleParameter.addParameter("C_FAILURE_DATE", userRolePermission.getFailureDate().toSqlDate() );
                  }
                  else
                  {
                     // A failure date left empty in the request is written as a null Date.
                     Date date = null;
                     userRoleParameter.addParameter("C_FAILURE_DATE",date );
                  }
                  
                  userRoleParameter.addParameter("C_OPERTIME", operatime );
                  userRoleParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName() );
                  userRoleParameterList.add( userRoleParameter );
               }
            }
         }
         
         if( userRoleParameterList.size() > 0 )
         {
            NamedSQLParameter[] insertParameterArray =new NamedSQLParameter[userRoleParameterList.size()];
            insertParameterArray = userRoleParameterList.toArray( insertParameterArray );
            userRolePermissionDAO.batchUpdateUserRolePermissions( insertParameterArray );   
         }
         return;
      }
      
      // Rows per user with USERID, C_ROLE_ID and the stored dates. A null C_OID marks a user with
      // no role row.
      List<Map<String, Object>> userRolePermissionList = userRolePermissionDAO.getUserRolePermissions( userIdList );
      
      // Append mode does nothing when the request has no roles.
      if( userRoleInfo.getRoleList() != null && userRoleInfo.getRoleList().size() > 0 )
      {
         NamedSQLParameter userRoleParameter= null;
         List<NamedSQLParameter> userRoleParameterList= new ArrayList<NamedSQLParameter>();
         Timestamp operatime= new TBDate().toSqlTimestamp();
         
         String key= "";
         Map<String, Object> repeatPermissionMap= new HashMap<String, Object>();
         
         for( Map<String, Object>map : userRolePermissionList )
         {
            // The stored dates are cut to their first 10 characters, the "YYYY-MM-DD" part, so
            // time parts do not matter. Both dates must be at least 10 characters long. A null
            // date stays null and appears as "null" in the key, for example "U1-R1-D1-null".
            if( map.get( "C_OID" )!=null )
            {
               String effectDate= null;
               if( map.get( "C_EFFECT_DATE" ) != null )
               {
                  effectDate= map.get( "C_EFFECT_DATE" ).toString();
                  effectDate= effectDate.substring( 0, 10 );
               }
               
               String failDate= null;
               if( map.get( "C_FAILURE_DATE" ) != null )
               {
                  failDate= map.get( "C_FAILURE_DATE" ).toString();
                  failDate= failDate.substring( 0, 10 );
               }
               key= map.get( "USERID" ).toString() + "-" + map.get( "C_ROLE_ID" ).toString() + "-" + effectDate + "-" + failDate;
               repeatPermissionMap.put( key, map );
            }
         }
         
         // Roles are matched against every fetched row. A user with several rows is checked on
         // each, and the map stops duplicate inserts.
         for( UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList() )
         {
            if( StringUtils.isNotEmpty( userRolePermission.getRoleId() ))
            {
               for( Map<String, Object> map : userRolePermissionList )
               {
                  // A user with no role row gets each requested role directly, without a key
                  // check.
                  if( map.get( "C_OID" ) == null )
                  {
                     userRoleParameter = new NamedSQLParameter();
                     String oid = generator.generateID();
                     userRoleParameter.addParameter( "C_OID", oid );
                     userRoleParameter.addParameter( "C_USER_ID", map.get( "USERID" ).toString() );
                     userRoleParameter.addParameter( "C_ROLE_ID", userRolePermission.getRoleId() );
                     userRoleParameter.addParameter( "C_EFFECT_DATE", userRolePermission.getEffectDate().toSqlDate() );
                     
                     if( userRolePermission.getFailureDate() != null )
                        userRoleParameter.addParameter( "C_FAILURE_DATE", userRolePermission.getFailureDate().toSqlDate());
                     else
                     {
                        Date date = null;
                        userRoleParameter.addParameter( "C_FAILURE_DATE",date );
                     }
                     
                     userRoleParameter.addParameter( "C_OPERTIME", operatime );
                     userRoleParameter.addParameter( "C_OPERATOR", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName() );
                     userRoleParameterList.add( userRoleParameter );              
                  }
                  else
                  {    
                     String tempKey= "";
                     // java.sql.Date.toString gives the "YYYY-MM-DD" form, which matches the
                     // stored keys. A missing failure date turns into "null" in the string, just
                     // as a stored null does.
                     String effectDate= userRolePermission.getEffectDate().toSqlDate().toString();
                     effectDate= effectDate.substring( 0, 10 );
                     
                     String failureDate= userRolePermission.getFailureDate() != null
                           ? userRolePermission.getFailureDate().toSqlDate().toString() : null;
                     tempKey = map.get( "USERID" ).toString()+ "-"+ userRolePermission.getRoleId()
                           + "-"+ effectDate + "-"+ failureDate;
                     
                     if( !repeatPermissionMap.containsKey( tempKey ) )
                     {
                        userRoleParameter = new NamedSQLParameter();
                        String oid = generator.generateID();
                        userRoleParameter.addParameter( "C_OID", oid );
                        userRoleParameter.addParameter( "C_USER_ID", map.get( "USERID" ).toString() );
                        userRoleParameter.addParameter( "C_ROLE_ID", userRolePermission.getRoleId() );
                        userRoleParameter.addParameter( "C_EFFECT_DATE", userRolePermission.getEffectDate().toSqlDate() );
                        
                        if( userRolePermission.getFailureDate() != null )
                           userRoleParameter.addParameter( "C_FAILURE_DATE", userRolePermission.getFailureDate().toSqlDate());
                        else
                        {
                           Date date= null;
                           userRoleParameter.addParameter( "C_FAILURE_DATE",date );
                        }
                        
                        userRoleParameter.addParameter( "C_OPERTIME", operatime );
                        userRoleParameter.addParameter( "C_OPERATOR", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName() );
                        userRoleParameterList.add( userRoleParameter );
                        
                        // Recording the key means the same role with the same dates is queued at
                        // most once per user, even across that user's many rows.
                        repeatPermissionMap.put( tempKey, map);
                     }
                  }
               }
            }
         }
         
         if( userRoleParameterList.size() > 0 )
         {
            NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[ userRoleParameterList.size()];
            insertParameterArray = userRoleParameterList.toArray( insertParameterArray );
            userRolePermissionDAO.batchUpdateUserRolePermissions( insertParameterArray );
         }
         return;
      }
   }

   /**
    * With an id, loads the user, the addition info, the default org units, the roles (each filled
    * in with its role name) and the info permissions. Without an id, returns a new user marked
    * enabled with empty addition info. Either way all three lists are non-null on return.
    */
   @Override
   public UserRoleManagementInfoDTO getTempUserRoleInfo( String oid )
   {
      UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
      if( !StringUtils.isEmpty( oid ) )
      {
         UserPO userPO = (UserPO) userDAO.get( oid );
         UserDTO userDTO = (UserDTO)DtoEntityConvert.entityToDto( userPO, new UserDTO() );
         userRoleManagementInfoDTO.setUserDto( userDTO );

         // The addition row is looked up by its userId property, not by its own key.
         UserAdditionInfoPO userAdditionInfoPO= (UserAdditionInfoPO)userAddInfoDAO.getUnique( USER_ID, oid );
         UserAdditionInfoDTO userAdditionInfoDTO= (UserAdditionInfoDTO)DtoEntityConvert.entityToDto( userAdditionInfoPO, new UserAdditionInfoDTO() );
         userRoleManagementInfoDTO.setUserAdditionInfoDto( userAdditionInfoDTO );

         List<UserDefaultOrgUnitPermissionDTO> defaultOrgUtilList = new ArrayList<UserDefaultOrgUnitPermissionDTO>();
         
         // Org-unit rows are fetched by userId with no sort order.
         List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionList= orgUnitPermissionDAO.get( USER_ID, oid, new Sort[0] );
         defaultOrgUtilList = (List<UserDefaultOrgUnitPermissionDTO>) DtoEntityConvert.entitiesToDtos( orgUtilPermissionList, UserDefaultOrgUnitPermissionDTO.class );
         userRoleManagementInfoDTO.setDefaultOrgUtilList( defaultOrgUtilList );
         
         List<UserRolePermissionDTO> userRoleDTOList= (List<UserRolePermissionDTO>) DtoEntityConvert.entitiesToDtos( userRolePermissionDAO.getUserAllRoleByUserId( oid ), UserRolePermissionDTO.class );
         RolePO rolePO = null;
         
         for( UserRolePermissionDTO userRoleDTO : userRoleDTOList )
         {
            // Role names are looked up one role at a time by id. Each role referenced by the user
            // must exist in the role table.
            rolePO = (RolePO) roleDAO.get( userRoleDTO.getRoleId() );
            userRoleDTO.setRoleName( rolePO.getName() );
         } 
         userRoleManagementInfoDTO.setRoleList( userRoleDTOList );
         
         List<UserInfoPermissionDTO> userInfoPermissionDTOList= (List<UserInfoPermissionDTO>)DtoEntityConvert.entitiesToDtos( userInfoPermissionDAO.getInfoPermissionListByUserId( oid ),   UserInfoPermissionDTO.class );
         userRoleManagementInfoDTO.setInfoPermissionList( userInfoPermissionDTOList );
      }
      else
      {
         userRoleManagementInfoDTO.setUserDto( new UserDTO() );
         // A new user defaults to an enabled account.
         userRoleManagementInfoDTO.getUserDto().setAccountIsEnable( WhetherType.YES() ); 
         userRoleManagementInfoDTO.setUserAdditionInfoDto( new UserAdditionInfoDTO() );
      }
      // These fallbacks matter in the no-id branch, which sets no lists, and for any converter
      // that returns null.
      if( userRoleManagementInfoDTO.getRoleList() == null )
      {
         userRoleManagementInfoDTO.setRoleList( new ArrayList<UserRolePermissionDTO>() );
      }  
      if( userRoleManagementInfoDTO.getDefaultOrgUtilList() == null )
      {
         userRoleManagementInfoDTO.setDefaultOrgUtilList( new ArrayList<UserDefaultOrgUnitPermissionDTO>() );
      }
      if( userRoleManagementInfoDTO.getInfoPermissionList()==null )
      {
         userRoleManagementInfoDTO.setInfoPermissionList( new ArrayList<UserInfoPermissionDTO>() );
      }
      return userRoleManagementInfoDTO;
   }
   
   /**
    * Reads the "is assigned" flag out of the search conditions for the DAO. Turns the other
    * conditions into SQL restrictions, pages temporary users, and then merges each user's role
    * names from a second query into one deduplicated, comma-joined string.
    */
   @Override
   public PagingResult getTempUserRoleList( SearchCondition searchCondition ) 
   {
      Code isAssignPermission = null;
      List<Condition> conditions = searchCondition.getConditionList();
      String value = null;
      for( Condition c : conditions )// 取出"是否分配"和"角色名称"
      {
         // Operator 1 is equality, 9 is a LIKE match and 6 is inequality, as setConditions shows.
         // The assignment flag is read under operators 1 and 6 only.
         if( c.getOperator() == 1 )
         {
            if( "isAssignedPermissions".equals( c.getCode() ) )
            {
               isAssignPermission = (Code)c.getValue();// 是否分配
            }
            else if( "roleName".equals( c.getCode() ) )
            {
               value = (String)c.getValue();// 角色名称
            }
         }
         else if( c.getOperator() == 9 )
         {
            if( "roleName".equals( c.getCode() ) )
            {
               value = (String)c.getValue();// 角色名称
            }
         }
         else if( c.getOperator() == 6 )
         {
            if( "isAssignedPermissions".equals( c.getCode() ) )
            {
               isAssignPermission = (Code)c.getValue();// 是否分配
            }
            else if( "roleName".equals( c.getCode() ) )
            {
               value = (String)c.getValue();// 角色名称
            }
         }
      }  
      
      List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
      Page<UserManagementSetDTO> page = searchCondition.getPage();
      Restriction filters = Restriction.createRestriction();
      // The same condition list goes through setConditions. The assignment flag has no column
      // there; it reaches the DAO only through isAssignPermission.
      filters = setConditions( filters, searchCondition );
      
      // 用户角色查询
      List<Map<String, Object>> userListMap= userAddInfoDAO.getUserInfoList( page, filters, TempUserType, isAssignPermission );
   
      UserManagementSetDTO userManagementSetDTO= null;
      // Null columns leave their DTO fields unset. ISENABLE and ISLOCK must be present, since
      // toString is called on them directly.
      for( Map<String, Object> map: userListMap )
      {
         userManagementSetDTO= new UserManagementSetDTO();
         
         if( map.get( "C_OID" )!=null )
            userManagementSetDTO.setId( map.get( "C_OID" ).toString() );
         
         if( map.get( "USERNAME" )!= null )
            userManagementSetDTO.setUserName( map.get( "USERNAME" ).toString() );
         
         if( map.get( "EMPNAME" ) != null )
            userManagementSetDTO.setEmployeeName( map.get( "EMPNAME" ).toString() );
         
         if( map.get( "EMPCODE" ) != null )
            userManagementSetDTO.setEmployeeNumber( map.get( "EMPCODE" ).toString() );
            
         if( map.get( "DEPARTMENTNAME" ) != null )
            userManagementSetDTO.setEmployeeDepartmentName( map.get( "DEPARTMENTNAME" ).toString() );
         
         if( map.get( "ROLENAME" ) != null )
            userManagementSetDTO.setRoleNames( map.get( "ROLENAME" ).toString() );
         
         // Only "1" maps to YES; any other stored value maps to NO.
         if( FLAG_FIRST.equals( map.get( "ISENABLE" ).toString() ))
            userManagementSetDTO.setIsEnable( WhetherType.YES() );
         else
            userManagementSetDTO.setIsEnable( WhetherType.NO() );
         
         if( FLAG_FIRST.equals( map.get( "ISLOCK" ).toString() ))
            userManagementSetDTO.setIsLock( WhetherType.YES() );
         else
            userManagementSetDTO.setIsLock( WhetherType.NO() );
         
         resultList.add( userManagementSetDTO );
      }
      
      // One builder is reused for every user and cleared at the end of each pass.
      StringBuilder roleNames= new StringBuilder();
      for( UserManagementSetDTO dto : resultList )
      {
         // Extra role names for this user come from a second query by user id. They are merged
         // with the name the page query already returned.
         List<Map<String,Object>> nameList= userAddInfoDAO.getUserInfoListById( dto.getId() );
         // The name from the page query is placed first, followed by the separator.
         if( dto.getRoleNames() != null )
            roleNames.append( dto.getRoleNames() ).append( STRING_NODE );

         for( Map<String, Object> map : nameList )
         {
            if( map.get( "ROLENAME" ) != null )
            {
               // A name already present in the built text as a whole entry is not appended again.
               // Example: "A," followed by names A and B gives "A,B".
               if( -1 == ( STRING_NODE + roleNames ).indexOf( STRING_NODE + map.get( "ROLENAME" ).toString() + STRING_NODE ) )
               {
                  roleNames.append( map.get( "ROLENAME" ).toString());
                  roleNames.append( STRING_NODE );
               }
            }
         }
         // Drops the trailing separator left after the last appended name.
         if( roleNames.length() > 0 )
         {
            roleNames.deleteCharAt( roleNames.length() - 1 );
         }
         dto.setRoleNames( roleNames.toString() );
         roleNames.delete( 0, roleNames.length() );
      }
      
      return new PagingResult( page, resultList );
   }
   
   /**
    * Returns the role ids of the current user's permissions. A development admin gets only
    * DEFAULT_DOMAIN instead of that list.
    */
   private List<String> getCurrentUserRoleList()
   {
      // The permission list is read before the admin test, but it is used only for non-admin
      // users.
      List<UserRolePermissionDTO> userRolePermissionDTOList = UserContext
         .getCurrentContext().getUser().getUserPermission();
      List<String> roleIdList = new ArrayList<String>();

      if( UserContext.getCurrentContext().getUser().isDevAdminUser() )
      {
         roleIdList.add( DEFAULT_DOMAIN );
         return roleIdList;
      }
      for( UserRolePermissionDTO userRolePermissionDTO : userRolePermissionDTOList )
      {
         roleIdList.add( userRolePermissionDTO.getRoleId() );
      }
      return roleIdList;
   }
   
   /**
    * Adds one restriction per recognized condition, using table-alias columns (U, EMPLOYEE, R).
    * Operator 1 adds eq, 9 adds a LIKE that matches anywhere, and 6 adds ne. Unrecognized codes or
    * operators are ignored, and the same restriction object is returned.
    */
   private Restriction setConditions( Restriction restriction, SearchCondition condition )
   {
      List<Condition> conditions = condition.getConditionList();
      for( Condition c : conditions )
      {
         if( c.getOperator() == 1 )
         {
            if( "USERNAME".equals( c.getCode() ) )
            {
               restriction.eq( "U.C_ACCOUNT_NAME", c.getValue() );
            }
            else if( "EMPNAME".equals( c.getCode() ) )
            {
               restriction.eq( "EMPLOYEE.C_EMPLOYEE_NAME", c.getValue() );
            }
            else if( "EMPCODE".equals( c.getCode() ) )
            {
               restriction.eq( "EMPLOYEE.C_EMPLOYEE_CODE", c.getValue() );
            }
            else if( "DEPARTMENTNAME".equals( c.getCode() ) )
            {
               restriction.eq( "EMPLOYEE.C_DEPT_NAME", c.getValue() );
            }
            else if( "ISENABLE".equals(c.getCode() ) )
            {
               restriction.eq( "U.C_ACCOUNT_IS_ENABLE",c.getValue() );
            }
            else if( "ISLOCK".equals(c.getCode() ) )
            {
               restriction.eq( "U.C_ACCOUNT_IS_LOCK",c.getValue() );
            }
            else if( "roleName".equals(c.getCode() ) )
            {
               restriction.eq( "R.C_NAME",c.getValue() );
            }
         }
         else if( c.getOperator() == 9 )
         {
            if( "USERNAME".equals(c.getCode() ) )
            {
               restriction.like( "U.C_ACCOUNT_NAME", LikeMode.ANYWHERE, c.getValue());
            }
            else if( "EMPNAME".equals(c.getCode() ) )
            {
               restriction.like( "EMPLOYEE.C_EMPLOYEE_NAME", LikeMode.ANYWHERE, c.getValue());
            }
            else if( "EMPCODE".equals(c.getCode() ) )
            {
               restriction.like( "EMPLOYEE.C_EMPLOYEE_CODE", LikeMode.ANYWHERE, c.getValue());
            }
            else if( "DEPARTMENTNAME".equals(c.getCode() ) )
            {
               restriction.like( "EMPLOYEE.C_DEPT_NAME", LikeMode.ANYWHERE,c.getValue() );
            }
            else if( "ISENABLE".equals(c.getCode() ) )
            {
               // The enable and lock flags can also be LIKE-matched, which compares them as text.
               restriction.like( "U.C_ACCOUNT_IS_ENABLE", LikeMode.ANYWHERE,c.getValue() );
            }
            else if( "ISLOCK".equals(c.getCode() ) )
            {
               restriction.like( "U.C_ACCOUNT_IS_LOCK", LikeMode.ANYWHERE,c.getValue() );
            } 
            else if( "roleName".equals(c.getCode() ) )
            {
               restriction.like( "R.C_NAME", LikeMode.ANYWHERE,c.getValue() );
            }
         }
         else if( c.getOperator() == 6 )
         {
            if( "USERNAME".equals(c.getCode() ) )
            {
               restriction.ne( "U.C_ACCOUNT_NAME", c.getValue() );
            }
            else if( "EMPNAME".equals(c.getCode() ) )
            {
               restriction.ne( "EMPLOYEE.C_EMPLOYEE_NAME", c.getValue() );
            }
            else if( "EMPCODE".equals(c.getCode() ) )
            {
               restriction.ne( "EMPLOYEE.C_EMPLOYEE_CODE", c.getValue() );
            }
            else if( "DEPARTMENTNAME".equals(c.getCode() ) )
            {
               restriction.ne( "EMPLOYEE.C_DEPT_NAME", c.getValue() );
            }
            else if( "ISENABLE".equals(c.getCode() ) )
            {
               restriction.ne( "U.C_ACCOUNT_IS_ENABLE", c.getValue() );
            }
            else if( "ISLOCK".equals(c.getCode() ) )
            {
               restriction.ne( "U.C_ACCOUNT_IS_LOCK", c.getValue() );
            }
            else if( "roleName".equals(c.getCode() ) )
            {
               restriction.ne( "R.C_NAME", c.getValue() );
            }
         }
      }
      return restriction;
   }
   
   /**
    * Validates the user, merges the addition info, and then, for org units, roles and info
    * permissions in turn, deletes the user's rows and saves the requested ones. An empty or null
    * list leaves the user with none in that section.
    */
   @Override
   public String modifyTempUserRole( UserRoleManagementInfoDTO userRoleInfo, String oid )
   {
      // Runs the rename and date checks before any write, so a failure leaves the data unchanged.
      checkUserInfo( userRoleInfo, OPERTION_MODIRY );
      UserAdditionInfoPO userAdditionInfoPO = setModifyAdditionInfoPO( userRoleInfo, oid );
      userAddInfoDAO.merge( userAdditionInfoPO );
      
      // Deleting first makes this a full replacement: entries the request leaves out are removed.
      orgUnitPermissionDAO.deletePermissionByUserID( oid );
      if( userRoleInfo.getDefaultOrgUtilList() != null && userRoleInfo.getDefaultOrgUtilList().size() > 0 )
      {
         // Throws ORGUNIT_REPEAT on a repeated unit before anything is saved; blank unit ids are
         // dropped.
         List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionPOList = setOrgUtilPermissionPOList( userRoleInfo, oid );
         orgUnitPermissionDAO.save( orgUtilPermissionPOList );
      }
      
      userRolePermissionDAO.deletePermissionByUserID( oid );
      if( userRoleInfo.getRoleList() != null && userRoleInfo.getRoleList().size() > 0 )
      {
         // Role rows are not checked for duplicates here; blank role ids are dropped.
         List<UserRolePermissionPO> rolePermissionPOList = setRolePermissionPOList( userRoleInfo, oid );
         userRolePermissionDAO.save( rolePermissionPOList );
      }
      
      userInfoPermissionDAO.deletePermissionByUserID( oid );
      if( userRoleInfo.getInfoPermissionList() != null && userRoleInfo.getInfoPermissionList().size() > 0 )
      {
         // Blank info permission ids are rejected here with INFOPERMISSIONISNULL instead of being
         // skipped.
         List<UserInfoPermissionPO> userInfoPermissionPOList= setInfoPermissionPOList( userRoleInfo, oid );
         userInfoPermissionDAO.save( userInfoPermissionPOList );
      }
      return SUCCESS_INFO;
   }
   
   /**
    * First pass: non-blank ids must be distinct, or INFOPERMISSION_REPEAT is thrown. Second pass:
    * every entry must have an id, or INFOPERMISSIONISNULL is thrown. Because the passes run in
    * that order, a list with both a repeat and a blank reports the repeat.
    */
   private List<UserInfoPermissionPO> setInfoPermissionPOList( UserRoleManagementInfoDTO userRoleInfoDTO, String userId )
   {
      Map<String, UserInfoPermissionDTO> infoPermissionIdMap= new HashMap<String, UserInfoPermissionDTO>();
      String key= "";
      
      for( UserInfoPermissionDTO userInfoPermissionDTO: userRoleInfoDTO.getInfoPermissionList() )
      {
         if( StringUtils.isNotEmpty( userInfoPermissionDTO.getInfoPermissionId()) )
         {
            key = userInfoPermissionDTO.getInfoPermissionId();
            if( infoPermissionIdMap.containsKey( key ) )
            {
               throw new UserManagementException( UserManagementExceptionType.INFOPERMISSION_REPEAT );
            }
            else
            {
               infoPermissionIdMap.put( key,userInfoPermissionDTO );
            }
         }
      }
      
      List<UserInfoPermissionPO> userInfoPermissionList= new ArrayList<UserInfoPermissionPO>();
      UserInfoPermissionPO userInfoPermissionPO= null;
      
      for( UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfoDTO.getInfoPermissionList() )
      {
         if(  StringUtils.isNotEmpty( userInfoPermissionDTO.getInfoPermissionId() ) )
         {
            // Each entry is converted to an entity and bound to the given user id.
            userInfoPermissionPO= (UserInfoPermissionPO)DtoEntityConvert.dtoToEntity( userInfoPermissionDTO, new UserInfoPermissionPO() );
            userInfoPermissionPO.setUserId( userId );
            userInfoPermissionList.add( userInfoPermissionPO );
         }
         else
         {
            throw new UserManagementException( UserManagementExceptionType.INFOPERMISSIONISNULL );
         }
      }
      return userInfoPermissionList;
   }
   
   /**
    * Does the same as modifyTempUserRole for addition info and org units. It deletes the user's
    * role rows but inserts none, and leaves info permissions untouched.
    */
   public String modifyTempUserRoleForBatch( UserRoleManagementInfoDTO userRoleInfo, String oid )
   {
      
      checkUserInfo( userRoleInfo,OPERTION_MODIRY );
      UserAdditionInfoPO userAdditionInfoPO= setModifyAdditionInfoPO( userRoleInfo,oid );
      userAddInfoDAO.merge( userAdditionInfoPO );
      
      orgUnitPermissionDAO.deletePermissionByUserID( oid );
      if( userRoleInfo.getDefaultOrgUtilList() != null && userRoleInfo.getDefaultOrgUtilList().size() > 0 )
      {
         List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionPOList= setOrgUtilPermissionPOList( userRoleInfo,oid );
         orgUnitPermissionDAO.save( orgUtilPermissionPOList );
      }
      
      userRolePermissionDAO.deletePermissionByUserID( oid );
      
      return SUCCESS_INFO;
   }
   
   /**
    * Does the same as modifyTempUserRole, except that info permissions are left as they are; only
    * addition info, org units and roles are rewritten.
    */
   public String copymodifyTempUserRole( UserRoleManagementInfoDTO userRoleInfo, String oid )
   {
      checkUserInfo( userRoleInfo,OPERTION_MODIRY );
      UserAdditionInfoPO userAdditionInfoPO= setModifyAdditionInfoPO( userRoleInfo,oid );
      userAddInfoDAO.merge( userAdditionInfoPO );
      
      orgUnitPermissionDAO.deletePermissionByUserID( oid );
      
      if( userRoleInfo.getDefaultOrgUtilList() != null && userRoleInfo.getDefaultOrgUtilList().size() > 0 )
      {
         List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionPOList= setOrgUtilPermissionPOList( userRoleInfo,oid );
         orgUnitPermissionDAO.save( orgUtilPermissionPOList );
      }
      
      userRolePermissionDAO.deletePermissionByUserID( oid );
      if( userRoleInfo.getRoleList() != null && userRoleInfo.getRoleList().size() > 0 )
      {
         List<UserRolePermissionPO> rolePermissionPOList = setRolePermissionPOList( userRoleInfo,oid );
         userRolePermissionDAO.save( rolePermissionPOList );
      }
      
      return SUCCESS_INFO;
   }
   
   /**
    * For "add", a non-blank account name must not already exist. For any other operation, the user
    * is loaded by the DTO's id, and a changed name must not already exist. Then the account dates
    * and the role dates are checked.
    */
   private void checkUserInfo( UserRoleManagementInfoDTO userRoleInfo, String opertion ) 
   {
      UserPO userPO = null;
      
      if( OPERTION_ADD.equals(opertion) )
      {
         if( StringUtils.isNotEmpty( userRoleInfo.getUserDto().getAccountName() ) )
         {
            boolean userNameExistFlag= userDAO.isExistUserNameByNameAndType( userRoleInfo.getUserDto().getAccountName() );
            if( userNameExistFlag )
            {
               throw new UserManagementException( UserManagementExceptionType.SAMEUSERNAME );
            }
         }
      }
      else
      {
         // The DTO must carry an existing user's id and a non-null account name, since equals is
         // called on that name.
         userPO  = (UserPO) userDAO.get( userRoleInfo.getUserDto().getId() );
         if( !userRoleInfo.getUserDto().getAccountName().equals( userPO.getAccountName() ) )
         {
            // Keeping the same name skips the existence check, so the user's own current name is
            // never reported as taken.
            boolean userNameExistFlag = userDAO.isExistUserNameByNameAndType( userRoleInfo.getUserDto().getAccountName() );
            if(userNameExistFlag)
            {
               throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME);
            }
         }
         userDAO.evict(userPO);
      }
      
      TBDate tbDate= null;
      int result = 0;
      // The dates are compared only when a failure date is set. The effect date must then be
      // present and strictly earlier, so equal dates throw USERDATEERROR.
      if( userRoleInfo.getUserDto().getAccountFailureDate()!= null )
      {
         tbDate = userRoleInfo.getUserDto().getAccountEffectDate();
         result = tbDate.compareTo( userRoleInfo.getUserDto().getAccountFailureDate() );
         
         if( result >= 0 )
            throw new UserManagementException(UserManagementExceptionType.USERDATEERROR);
      }
      
      // Role rows with a role id and a failure date need a strictly earlier effect date. A missing
      // effect date is not reported here as DATEISEMPTY, as saveBatchRole does.
      if( userRoleInfo.getRoleList() != null && userRoleInfo.getRoleList().size() > 0)
      {
         for( UserRolePermissionDTO rolePermissionDTO : userRoleInfo.getRoleList() )
         {
            if( rolePermissionDTO.getFailureDate() != null && StringUtils.isNotEmpty( rolePermissionDTO.getRoleId() ) )
            {
               tbDate = rolePermissionDTO.getEffectDate();
               result = tbDate.compareTo( rolePermissionDTO.getFailureDate() );
               if( result >= 0 )
                  throw new UserManagementException(UserManagementExceptionType.ROLEDATEERROR);
            }         
         }
      }
   }
   
   /**
    * Throws MULTIUSERERROR when the employee is already linked to a user of the regular user type.
    * Otherwise it returns true; it never returns false.
    */
   @Override
   public boolean checkEmpRelateMultiUser( String employeeID )
   {
      if ( userAddInfoDAO.existEmployeeRelateUser( employeeID, UserType.user() ) )
         throw new UserManagementException( UserManagementExceptionType.MULTIUSERERROR );
      return true;
   }
   
   /**
    * Refuses repeated non-blank org unit ids with ORGUNIT_REPEAT, then builds one entity per
    * non-blank id for the given user. Blank entries are dropped silently.
    */
   private List<UserDefaultOrgUnitPermissionPO> setOrgUtilPermissionPOList( UserRoleManagementInfoDTO userRoleInfoDTO, String userId )
   {
      Map<String, UserDefaultOrgUnitPermissionDTO > orgUnitIdMap= new HashMap<String, UserDefaultOrgUnitPermissionDTO >();
      
      for( UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfoDTO.getDefaultOrgUtilList() )
      {
         if( StringUtils.isNotEmpty( orgPermissionDTO.getOrgUnitId() ) )
         {
            if( orgUnitIdMap.containsKey( orgPermissionDTO.getOrgUnitId() ) )
            {
               throw new UserManagementException( UserManagementExceptionType.ORGUNIT_REPEAT );
            }
            else
            {
               orgUnitIdMap.put( orgPermissionDTO.getOrgUnitId(), orgPermissionDTO );
            }
         }
      }
      List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionList = new ArrayList<UserDefaultOrgUnitPermissionPO>();
      UserDefaultOrgUnitPermissionPO orgUtilPermissionPO = null;
      
      for( UserDefaultOrgUnitPermissionDTO orgPermissionDTO: userRoleInfoDTO.getDefaultOrgUtilList() )
      {
         if( StringUtils.isNotEmpty( orgPermissionDTO.getOrgUnitId() ) )
         {
            orgUtilPermissionPO = new UserDefaultOrgUnitPermissionPO();
            orgUtilPermissionPO.setUserId( userId );
            orgUtilPermissionPO.setOrgUnitId( orgPermissionDTO.getOrgUnitId() );
            orgUtilPermissionPO.setDimension( orgPermissionDTO.getDimension() );
            orgUtilPermissionList.add( orgUtilPermissionPO );
         }
      }
      
      return orgUtilPermissionList;
   }
   
   /**
    * Converts each role row that has a role id into an entity for the given user, keeping the
    * row's dates. Rows with blank ids are skipped, and repeats are not checked here.
    */
   private  List<UserRolePermissionPO> setRolePermissionPOList( UserRoleManagementInfoDTO userRoleInfoDTO, String userId )
   {
      List<UserRolePermissionPO> rolePOPermissList = new ArrayList<UserRolePermissionPO>();
      UserRolePermissionPO userRolePermissionPO = null;
      for( UserRolePermissionDTO userRolePermissionDTO : userRoleInfoDTO.getRoleList() )
      {
         if( StringUtils.isNotEmpty( userRolePermissionDTO.getRoleId() ) )
         {
            userRolePermissionPO= (UserRolePermissionPO)DtoEntityConvert.dtoToEntity( userRolePermissionDTO, new UserRolePermissionPO() );
            userRolePermissionPO.setUserId( userId );
            rolePOPermissList.add( userRolePermissionPO );
         }
      }
      
      return rolePOPermissList;
   }
   
   /**
    * Builds an initial password from the "passwordPattern" parameter. With no pattern, or a
    * pattern with neither placeholder, the user name itself is returned. Otherwise every
    * "[username]" becomes the name and every "[random]" becomes one random value from
    * randomNumeric(5). For example, "[username]_[random]" with "bob" gives "bob_" followed by that
    * value, and a second "[random]" would repeat the same value.
    */
   @Override
   public String getUserPassWord(String userName)
   {
      String userPassWord = paramService.getStringParam( "passwordPattern" );
      if( StringUtils.isEmpty( userPassWord )
            || (userPassWord.indexOf( "[username]" ) == -1 && userPassWord
                  .indexOf( "[random]" ) == -1) )
      {
         return userName;
      }
      else
      {
         userPassWord = userPassWord.replace( "[username]", userName );
         userPassWord = userPassWord.replace( "[random]",
               String.valueOf( RandomStringUtil.randomNumeric( 5 ) ) );
         return userPassWord;
      }
   }
   
   /**
    * A unique role is refused when more than one id is given, or when another user already holds it.
    */
   private void checkUniqueRoleForBatchUser( String[] oids, String roleId )
   {
      // The role must exist, since its unique flag is read directly.
      RolePO rolePo = (RolePO) roleDAO.get( roleId );
      //唯一角色不能批量分配给多个用户
      if( oids.length > 1 && WhetherType.YES().equals( rolePo.getIsUnique() ) )
      {
         throw new UserManagementException( UserManagementExceptionType.ROLE_IS_UNIQUE_BATCH,
               new String[]{ rolePo.getName() } );
      }
      else if( WhetherType.YES().equals( rolePo.getIsUnique() ) )
      {
         //唯一角色已被其他用户持有时不能再分配
         for( UserRolePermissionPO po : userRolePermissionDAO.get( "roleId", roleId, new Sort[0] ) )
         {
            // Compared only with the first id. When there is one target user, rows that user
            // already holds pass, and any other holder throws ROLE_IS_UNIQUE.
            if( !oids[0].equals( po.getUserId() ) )
            {
               throw new UserManagementException( UserManagementExceptionType.ROLE_IS_UNIQUE,
                     new String[]{ rolePo.getName() } );
            }
         }
      }
   }
   
   /**
    * Refuses a unique role that any user already holds, including the user being edited;
    * non-unique roles always pass.
    */
   private void checkUniqueRole( String roleId )
   {
      RolePO rolePo = (RolePO) roleDAO.get( roleId );
      
      //唯一角色已被分配时不能再分配
      if( WhetherType.YES().equals( rolePo.getIsUnique() ) )
      {
         // The holders are looked up by the roleId property with no sort order; any row at all
         // counts as a holder.
         List<UserRolePermissionPO> rolePermissionPoList = userRolePermissionDAO.get( 
            "roleId", roleId, new Sort[0] );
         
         if ( rolePermissionPoList != null && rolePermissionPoList.size() > 0 )
         {
            throw new UserManagementException( UserManagementExceptionType.ROLE_IS_UNIQUE,
               new String[]{ rolePo.getName() } );
         }
      }
   }
   
   
   /**
    * Sets the operation time on the request's own addition DTO, so the caller's object changes
    * too, then converts that DTO into the entity that callers merge.
    */
   private UserAdditionInfoPO setModifyAdditionInfoPO( UserRoleManagementInfoDTO userRoleInfoDTO, String userId )
   {
      TBDate tbDate= new TBDate();
      userRoleInfoDTO.getUserAdditionInfoDto().setOpertime( tbDate );
      UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO)DtoEntityConvert.dtoToEntity( userRoleInfoDTO.getUserAdditionInfoDto(), new UserAdditionInfoPO() );
      return userAdditionInfoPO;
   }
}
