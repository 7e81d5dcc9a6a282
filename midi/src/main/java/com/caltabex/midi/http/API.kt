/*
 * Gathers the app's HTTP calls to its student backend in one object, and each method builds an
 * RxHttp request from baseApi plus a path. Methods that return IAwait hand back the request
 * without awaiting it, so the caller decides when to await. Suspend methods await through tryAwait
 * themselves and reduce the outcome to a bean, a Boolean or a nullable value. The init block sets
 * up RxHttp the first time API is touched, before any of these requests is built. Lists and page
 * content mostly go through useCache, while logins, uploads and profile changes use onlyNetwork;
 * many calls pass a private handler lambda that picks which failures become a toast.
 */
package com.caltabex.midi.http

import com.dorvilin.BaseApp
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.rxhttp.cache.CacheConfig
import com.dorvilin.base.rxhttp.get
import com.dorvilin.base.rxhttp.parse.asString
import com.dorvilin.base.rxhttp.post
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.caltabex.midi.BuildConfig
import com.caltabex.midi.bean.AreaBean
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.BannerBean
import com.caltabex.midi.bean.CertSearchResult
import com.caltabex.midi.bean.ChildrenAudioUnionWrap
import com.caltabex.midi.bean.ContentBean
import com.caltabex.midi.bean.CountryBean
import com.caltabex.midi.bean.ExamBean
import com.caltabex.midi.bean.ExamDetailBean
import com.caltabex.midi.bean.ExaminationUserBean
import com.caltabex.midi.bean.GuideBean
import com.caltabex.midi.bean.HomeMusicType
import com.caltabex.midi.bean.IdCardInfo
import com.caltabex.midi.bean.LevelBean
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.bean.MessageBean
import com.caltabex.midi.bean.NationBean
import com.caltabex.midi.bean.NewsBean
import com.caltabex.midi.bean.OrgTeacherList
import com.caltabex.midi.bean.OrganizationBean
import com.caltabex.midi.bean.OrganizationDetailBean
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.bean.UploadFileBean
import com.caltabex.midi.bean.UserBean
import com.caltabex.midi.bean.VideoBean
import com.caltabex.midi.helper.UserCenter
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import java.net.URLEncoder

/**
 * A Kotlin object, so there is one instance, created on first access, and the init block below
 * runs at that moment.
 */
object API {

    /**
     * Read from BuildConfig on first use and then kept. The paths below are appended with no
     * leading slash, so this value must end with one for the URLs to join.
     */
    val baseApi: String by lazy {

        BuildConfig.BASE_API
    }

    /**
     * Declared as a getter, so each read builds a new lambda; init reads it once to hand to
     * RxHttp. A ToastException has its message shown to the user; any other throwable is only
     * printed.
     */
    private val errorHandler: (Throwable) -> Unit
        get() = { e->
            when (e){
                is ToastException->{
                    ToastUtils.get().shortToast(e.localizedMessage)
                }
                else->{
                    e.printStackTrace()
                }
            }
        }

    init {
        // One-time RxHttp setup for every request made through API: debug mode follows
        // isTestApp(), errors go to errorHandler, and cached responses are stored in a "MiDiHttp"
        // folder under the external cache dir. The param assembly adds the token header only while
        // UserCenter.getUserInfo() is non-null, so calls made before login go out without it.
        RxHttp.setDebug(isTestApp()).setErrorHandler(errorHandler).setCacheFile(CacheConfig(File(BaseApp.app.externalCacheDir,"MiDiHttp"))).setParamAssembly {
            // Every request carries the token of the logged-in user
            UserCenter.getUserInfo()?.let { user ->
                addHeader("token",user.token ?: "")
            }
        }
    }

    /**
     * The cache key adds the current token (empty when logged out) and the type, so one user's
     * cached banners are not served to another. For example, type 1 with token T keys as "<url> T
     * 1".
     */
    private fun bannerList(type:Int):IAwait<List<BannerBean>>{
        val url = baseApi+"student/banner/$type/list"
        val cacheKey = "$url ${UserCenter.getUserInfo()?.token ?: ""} $type"
        val rxHttp = RxHttp.get(url).useCache().cacheKey(cacheKey)
        return rxHttp.asSimpleClass<List<BannerBean>>()
    }

    /**
     * The wrappers below fix the slot number sent to bannerList: 3 here, 1 for home, 2 and 4 for
     * the kaoji screens.
     */
    fun midiClubBannerList() = bannerList(3)

    fun homeBannerList() = bannerList(1)

    fun kaojiBannerList() = bannerList(2)

    fun kaojiSelectBannerList() = bannerList(4)

    /**
     * Cached without an explicit cacheKey, unlike bannerList, so the cache entry uses the
     * library's default key; majorId and levelId travel in a JSON body.
     */
    fun guideContent(majorId:String,levelId:String):IAwait<GuideBean>{
        return RxHttp.post(baseApi+"student/article/guide").useCache().addParam("majorId",majorId).addParam("levelId",levelId).setJsonParams(true).asSimpleClass<GuideBean>()
    }

    /**
     * Network only. Returns true when tryAwait yields a value and false on any failure, which is
     * how most Boolean calls in this object read success.
     */
    suspend fun deleteUser(phone:String?,code:String?):Boolean{
        val url = baseApi+"student/user/delete"
        return RxHttp.post(url).addParam("code",code).addParam("phone",phone).setJsonParams(true).onlyNetwork().asEmpty().tryAwait() != null
    }

    /**
     * isExam 1 limits the list to exam majors. The key "<url>-1" differs from allMajorList's
     * "<url>1", so the two lists share a URL but are cached apart.
     */
    fun examMajorList():IAwait<List<MajorBean>>{
        val url = baseApi+"student/major/list"
        return RxHttp.post(url).cacheKey("$url-1").addParam("isExam",1).setJsonParams(true).useCache().asSimpleClass<List<MajorBean>>()
    }

    /**
     * Picks the major whose name equals the current HomeMusicType value, ignoring case, and
     * otherwise takes the first entry. Returns null when the request fails or the list is empty.
     */
    suspend fun firstExamMajor(): MajorBean? {
        val list = examMajorList().tryAwait()
        return list?.find { StringUtils.isEqualsIgnoreCase(it.name, HomeMusicType.getCurrentType().value()) }
            ?: list?.firstOrNull()
    }

    /**
     * isExam -1 requests the full list, cached under "<url>1" so it never overwrites the exam-only
     * list.
     */
    fun allMajorList():IAwait<List<MajorBean>>{
        val url = baseApi+"student/major/list"
        return RxHttp.post(url).cacheKey("${url}1").addParam("isExam",-1).setJsonParams(true).useCache().asSimpleClass<List<MajorBean>>()
    }

    /**
     * Same choice as firstExamMajor, made over the full major list.
     */
    suspend fun firstAllMajor(): MajorBean? {
        val list = allMajorList().tryAwait()
        return list?.find { StringUtils.isEqualsIgnoreCase(it.name, HomeMusicType.getCurrentType().value()) }
            ?: list?.firstOrNull()
    }

    /**
     * Pages hold 10 items. The key holds token and page, so each user's pages 1, 2 and so on are
     * stored as separate entries.
     */
    fun childrenAudioUnion(page:Int = 1):IAwait<ChildrenAudioUnionWrap>{
        val url = baseApi+"student/track/tableList"
        val cacheKey = "$url ${UserCenter.getUserInfo()?.token ?: ""} $page"
        return RxHttp.post(url).addParam("pageNum",page).addParam("pageSize",10).cacheKey(cacheKey).setJsonParams(true).useCache().asSimpleClass<ChildrenAudioUnionWrap>()
    }

    /**
     * Cached GET without its own key; the entry is keyed by the library default.
     */
    fun levelList():IAwait<List<LevelBean>>{
        val url = baseApi+"student/level/list"
        return RxHttp.get(url).useCache().asSimpleClass<List<LevelBean>>()
    }

    /**
     * Same paging and per-token cache key as childrenAudioUnion, 10 news items per page.
     */
    fun newsList(page:Int = 1):IAwait<List<NewsBean>>{
        val url = baseApi+"student/news/list"
        val cacheKey = "$url ${UserCenter.getUserInfo()?.token ?: ""} $page"
        return RxHttp.post(url).addParam("pageNum",page).addParam("pageSize",10).cacheKey(cacheKey).setJsonParams(true).useCache().asSimpleClass<List<NewsBean>>()
    }

    /**
     * Network only, so a login answer is never read from the cache. Nothing is stored here, so
     * later requests carry no token header until the caller saves the user where
     * UserCenter.getUserInfo() finds it.
     */
    fun loginByCode(phone:String,code:String):IAwait<UserBean>{
        val url = baseApi+"student/user/loginByCode"
        return RxHttp.post(url).addParam("phone",phone).addParam("code",code).setJsonParams(true).onlyNetwork().asSimpleClass<UserBean>()
    }

    fun activateSn(sn:String):IAwait<String>{
        // sn is URL-encoded for the path and each '+' is replaced by %20, because URLEncoder
        // writes a space as '+', which a path does not read as a space. For example, "AB 12"
        // becomes .../activate/AB%2012. The raw sn also goes in the JSON body.
        val url = baseApi +"student/exam/activate/"+URLEncoder.encode(sn,"UTF-8").replace("+","%20")
        return RxHttp.post(url).addParam("sn",sn).setJsonParams(true).onlyNetwork().asEmpty()
    }

    /**
     * Posts the exam, room, order and stream ids to start recording; true only when tryAwait
     * returns a value.
     */
    suspend fun startRecordExam(streamId: String?, examId: Int, roomId: String?, order: String?): Boolean {
        return RxHttp.post(baseApi + "student/tencentyun/record/start")
            .addParam("examId", examId)
            .addParam("order", order)
            .addParam("roomId", roomId)
            .addParam("streamId", streamId)
            .onlyNetwork()
            .setJsonParams(true)
            .asEmpty()
            .tryAwait() != null
    }

    /**
     * Counterpart of startRecordExam for the same exam, room and order, sent without a streamId.
     */
    suspend fun endRecordExam(examId: Int, roomId: String?, order: String?): Boolean {
        return RxHttp.post(baseApi + "student/tencentyun/record/end")
            .addParam("examId", examId)
            .addParam("roomId", roomId)
            .addParam("order", order)
            .onlyNetwork()
            .setJsonParams(true)
            .asEmpty()
            .tryAwait() != null
    }

    /**
     * Reads the raw JSON string instead of a bean: code "0" is taken as success and data holds the
     * value to return.
     */
    suspend fun liveUseSign(): String? {
        val result = RxHttp.get(baseApi+"student/tencentyun/usersig/${UserCenter.getUserInfo()?.id}")
            .asString()
            .tryAwait()
        return if (GsonUtils.optString(result, "code") == "0") {
            val data = GsonUtils.optString(result, "data")
            // An empty data string becomes null, so callers get either a non-empty value or null.
            data.takeIf { it.isNotEmpty()}
        } else {
            // For any other code, msg is toasted when present and null is returned.
            val msg = GsonUtils.optString(result, "msg")
            if (msg != null) {
                ToastUtils.get().shortToast(msg)
            }
            null
        }
    }

    /**
     * IO and ToastException messages are toasted, a JSON parse failure is only printed, and other
     * throwables are ignored by this handler.
     */
    private val getInfoBySnHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
        }
    }

    /**
     * Encodes sn the same way as activateSn. Network only; failures go to getInfoBySnHandler, and
     * the method then returns null.
     */
    suspend fun getInfoBySn(sn: String?): ExaminationUserBean? {
        return RxHttp.get(baseApi+"student/exam/sninfo/"+URLEncoder.encode("$sn","UTF-8").replace("+","%20")).onlyNetwork().asSimpleClass<ExaminationUserBean>().tryAwait(getInfoBySnHandler)
    }

    /**
     * Same code/data/msg reading as liveUseSign; a null metaInfo is sent as an empty string.
     */
    suspend fun faceCertifyId(metaInfo: String?):String?{
        val result = RxHttp.post("${baseApi}student/user/aliyun/face").setJsonParams(true).addParam("metaInfo",metaInfo ?: "").onlyNetwork().asString().tryAwait()
        return if (GsonUtils.optString(result, "code") == "0") {
            val data = GsonUtils.optString(result, "data")
            data.takeIf { it.isNotEmpty()}
        } else {
            val msg = GsonUtils.optString(result, "msg")
            if (msg != null) {
                ToastUtils.get().shortToast(msg)
            }
            null
        }
    }

    /**
     * Only ToastException is shown; every other failure is passed over without a toast.
     */
    private val idCardOrcHandler:(Throwable) -> Unit = {
        if (it is ToastException){
            ToastUtils.get().shortToast(it.localizedMessage)
        }
    }

    /**
     * Runs strictly in order. Both files must be non-null; then the front is uploaded, then the
     * back. Any null step returns null at once, so the back upload never starts after a failed
     * front upload, and the recognition request goes out only after both uploads.
     */
    suspend fun idCardOrc(frontFile: File?, backFile: File?):IdCardInfo?{
        val url = baseApi+"student/user/idcardorc"
        frontFile ?: return null
        backFile ?: return null
        val front = uploadFile(frontFile)
        front ?: return null
        val back = uploadFile(backFile)
        back ?: return null
        // A null url on either upload result is sent as an empty string.
        return RxHttp.post(url).addParam("idpic1",front.url ?: "").addParam("idpic2",back.url ?: "").setJsonParams(true).onlyNetwork().asSimpleClass<IdCardInfo>().tryAwait(idCardOrcHandler)
    }

    /**
     * Each null field of idCardInfo is sent as an empty string, so the body always has all ten
     * keys. Note that pinyin is sent as namePy and cardType as idcardType.
     */
    suspend fun submitIdCardInfo(idCardInfo: IdCardInfo):Boolean{
        val url = baseApi+"student/user/update/cardinfo"
        val value = RxHttp.post(url)
            .addParam("username",idCardInfo.name ?: "")
            .addParam("idcard",idCardInfo.idcard ?: "")
            .addParam("sex",idCardInfo.sex ?: "")
            .addParam("country",idCardInfo.country ?: "")
            .addParam("nation",idCardInfo.nation ?: "")
            .addParam("birthday",idCardInfo.birthday ?: "")
            .addParam("namePy",idCardInfo.pinyin ?: "")
            .addParam("idcardType",idCardInfo.cardType ?: "")
            .addParam("idpic1",idCardInfo.idpic1 ?: "")
            .addParam("idpic2",idCardInfo.idpic2 ?: "")
            .setJsonParams(true)
            .onlyNetwork()
            .asEmpty()
            .tryAwait()
        return value != null
    }

    private val updateNickNameHandler:(Throwable) -> Unit = {
        if (it is ToastException){
            ToastUtils.get().shortToast(it.localizedMessage)
        }
    }

    /**
     * The nickname travels in the path of a GET. It is encoded like activateSn, so "a b" becomes
     * .../nickname/a%20b rather than a+b.
     */
    suspend fun updateNickName(nickname:String):Boolean{
        val url = baseApi+"student/user/update/nickname/"+URLEncoder.encode(nickname,"UTF-8").replace("+","%20")
        val value = RxHttp.get(url).onlyNetwork().asEmpty().tryAwait(updateNickNameHandler)
        return value != null
    }

    private val updatePhoneHandler:(Throwable) -> Unit = {
        if (it is ToastException){
            ToastUtils.get().shortToast(it.localizedMessage)
        }
    }


    /**
     * The new phone goes in the JSON body, network only; success means tryAwait returned a value.
     */
    suspend fun updatePhone(phone:String):Boolean{
        val url = baseApi+"student/user/update/phone"
        val value = RxHttp.post(url).setJsonParams(true).addParam("phone",phone).onlyNetwork().asEmpty().tryAwait(updatePhoneHandler)
        return value != null
    }

    private val uploadFileHandler:(Throwable) -> Unit = {
        if (it is ToastException){
            ToastUtils.get().shortToast(it.localizedMessage)
        }
    }

    /**
     * Sends the file under the part name "file". The returned bean's url is what the avatar,
     * photo, id card and teacher calls pass on; the result is null on failure.
     */
    suspend fun uploadFile(file: File): UploadFileBean? {
        val url = baseApi+"student/upload"
        return RxHttp.post(url).onlyNetwork().addFile("file",file).asSimpleClass<UploadFileBean>().tryAwait(uploadFileHandler)
    }

    /**
     * Also toasts parse and IO failures, which several other handlers here only print.
     */
    private val updateAvatarHandler:(Throwable) -> Unit = {
        when(it){
            is JsonSyntaxException, is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * Two steps: upload, then point the profile at the uploaded url. Returns (false, "") when the
     * upload fails or gives an empty url. Otherwise it returns whether the update call succeeded,
     * plus the uploaded url, so the caller gets the url even when the second call fails.
     */
    suspend fun updateAvatar(file: File):Pair<Boolean,String?>{
        val uploadFileBean = uploadFile(file)
        if (uploadFileBean == null){
            return Pair(false,"")
        }else if (uploadFileBean.url?.isEmpty() == true){
            return Pair(false,"")
        }
        val url = baseApi+"student/user/update/avatar"
        val value = RxHttp.post(url)
            .addParam("avatar",uploadFileBean.url)
            .setJsonParams(true)
            .onlyNetwork()
            .asEmpty()
            .tryAwait(updateAvatarHandler)
        return Pair(value != null,uploadFileBean.url)
    }

    private val updatePhotoHandler:(Throwable) -> Unit = {
        when(it){
            is JsonSyntaxException, is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * Same two-step flow and result shape as updateAvatar, sending the url under "photo" with its
     * own handler.
     */
    suspend fun updatePhoto(file: File):Pair<Boolean,String?>{
        val uploadFileBean = uploadFile(file)
        if (uploadFileBean == null){
            return Pair(false,"")
        }else if (uploadFileBean.url?.isEmpty() == true){
            return Pair(false,"")
        }
        val url = baseApi+"student/user/update/photo"
        val value = RxHttp.post(url)
            .addParam("photo",uploadFileBean.url)
            .setJsonParams(true)
            .onlyNetwork()
            .asEmpty()
            .tryAwait(updatePhotoHandler)
        return Pair(value != null,uploadFileBean.url)
    }

    private val updateBirthdayHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
        }
    }

    /**
     * birthday goes into the path as given, without the encoding used for nickname, so it must
     * contain only characters that are valid in a path.
     */
    suspend fun updateBirthday(birthday:String):Boolean{
        val url = baseApi+"student/user/update/birthday/$birthday"
        val value = RxHttp.get(url).onlyNetwork().asEmpty().tryAwait(updateBirthdayHandler)
        return value != null
    }

    /**
     * Cached GET; newsId is part of the URL, so each article gets its own entry.
     */
    fun newsDetail(newsId:String):IAwait<NewsBean>{
        val url = baseApi+"student/news/info/$newsId"
        return RxHttp.get(url).useCache().asSimpleClass<NewsBean>()
    }

    private val finishExamHandler:(Throwable) -> Unit = {
        when(it){
            is IOException ->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
        }
    }

    /**
     * GET with the exam id in the path, network only; true when tryAwait returns a value.
     */
    suspend fun finishExam(examId: Int): Boolean {
        return RxHttp.get(baseApi+"student/exam/finish/$examId").onlyNetwork().asEmpty().tryAwait(finishExamHandler) != null
    }

    /**
     * One page of 10 teachers for the given org, cached under the library default key; a null
     * orgId is sent as an empty string.
     */
    fun list4Org(page:Int,orgId:String?):IAwait<OrgTeacherList>{
        val url = baseApi+"student/teacher/list4org"
        return RxHttp.post(url).useCache().addParam("pageNum",page).addParam("pageSize","10").addParam("orgId",orgId ?: "").setJsonParams(true).asSimpleClass<OrgTeacherList>()
    }

    /**
     * Unlike most handlers here, IO failures are only printed, so a network error while paging
     * shows no toast. ToastException shows message rather than localizedMessage.
     */
    private val list4OrgHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                it.printStackTrace()
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.message)
            }
        }
    }

    // Loads page after page until the server returns an empty one
    suspend fun list4Org(orgId:String?):List<TeacherDetailBean>{
        val list:MutableList<TeacherDetailBean> = ArrayList()
        var page = 1
        // A failed page yields null, which the loop treats like an empty page, so paging stops and
        // the teachers gathered so far are returned. For example, pages 1 and 2 with 10 teachers
        // each and an empty page 3 take three requests and return 20 teachers.
        var orgTeacherList = list4Org(page,orgId).tryAwait(list4OrgHandler)
        while ((orgTeacherList?.list ?: listOf()).isNotEmpty()){
            if ((orgTeacherList?.list ?: listOf()).isNotEmpty()){
                list.addAll((orgTeacherList?.list ?: listOf()))
            }
            if ((orgTeacherList?.list ?: listOf()).isEmpty()){
                break
            }else{
                page+=1
                orgTeacherList = list4Org(page,orgId).tryAwait(list4OrgHandler)
            }
        }
        return list
    }

    /**
     * A cached page of 10 videos for one major and level, parsed with asSimpleListClass.
     */
    fun videoList(majorId:String,levelId:String,pageNum:Int):IAwait<List<VideoBean>>{
        val url = baseApi+"student/video/list"
        return RxHttp.post(url).useCache().addParam("pageNum",pageNum).addParam("pageSize","10").addParam("majorId",majorId).addParam("levelId",levelId).setJsonParams(true).asSimpleListClass<VideoBean>()
    }

    /**
     * Same body as videoList, posted to the audio path.
     */
    fun audioList(majorId:String,levelId:String,pageNum:Int):IAwait<List<AudioBean>>{
        val url = baseApi+"student/audio/list"
        return RxHttp.post(url).useCache().addParam("pageNum",pageNum).addParam("pageSize","10").addParam("majorId",majorId).addParam("levelId",levelId).setJsonParams(true).asSimpleListClass<AudioBean>()
    }

    /**
     * Same body again, posted to the exam audio path.
     */
    fun examAudioList(majorId: String,levelId: String,pageNum: Int):IAwait<List<AudioBean>>{
        val url = baseApi+"student/examAudio/list"
        return RxHttp.post(url).useCache().addParam("pageNum",pageNum).addParam("pageSize","10").addParam("majorId",majorId).addParam("levelId",levelId).setJsonParams(true).asSimpleListClass<AudioBean>()
    }

    /**
     * avatar is a local file path. It is uploaded first, and the teacher request is sent only when
     * the upload returned a non-empty url. Each null optional field goes out as an empty string.
     */
    suspend fun teachAuth(
        majorId: String?,
        purpose: String?,
        orgWorkNow: String?,
        userMidigraduate: String?,
        avatar: String,
        email: String?,
        weixin: String?,
        phone: String?,
        provinceId: String?,
        cityId: String?,
    ):Boolean{
        val uploadFileBean = uploadFile(File(avatar))
        if (uploadFileBean == null){
            return false
        }else if (uploadFileBean.url == null || uploadFileBean.url?.isEmpty() == true){
            return false
        }
        val url = baseApi+"student/teacher/auth"

       return RxHttp.post(url)
            .onlyNetwork()
            .addParam("majorId",majorId ?: "")
            .addParam("purpose",purpose ?: "")
            .addParam("orgWorkNow",orgWorkNow ?: "")
            .addParam("userMidigraduate",userMidigraduate ?: "")
            .addParam("avatar",uploadFileBean.url)
            .addParam("email",email ?: "")
            .addParam("weixin",weixin ?: "")
            .addParam("phone",phone ?: "")
            .addParam("provinceId",provinceId ?: "")
            .addParam("cityId",cityId ?: "")
            .setJsonParams(true)
           .asEmpty()
           .tryAwait() != null
    }

    /**
     * Plain GET, network only; true when tryAwait returns a value.
     */
    suspend fun teacherUnbindOrg():Boolean{
        val url = baseApi+"student/teacher/unbind"

        return RxHttp.get(url)
            .onlyNetwork()
            .asEmpty()
            .tryAwait() != null
    }

    /**
     * Null fields are sent as empty strings; network only.
     */
    suspend fun editTeachAuth(introduction: String?, provinceId: String?, cityId: String?):Boolean{
        val url = baseApi+"student/teacher/update"
        return RxHttp.post(url).onlyNetwork().addParam("introduction",introduction ?: "").addParam("provinceId",provinceId ?: "").addParam("cityId",cityId ?: "").setJsonParams(true).asEmpty().tryAwait() != null
    }

    /**
     * Same upload-then-submit flow and fields as teachAuth, posted to the train path instead.
     */
    suspend fun teachTrain(
        majorId: String?,
        purpose: String?,
        orgWorkNow: String?,
        userMidigraduate: String?,
        avatar: String,
        email: String?,
        weixin: String?,
        phone: String?,
        provinceId: String?,
        cityId: String?,
    ):Boolean{
        val uploadFileBean = uploadFile(File(avatar))
        if (uploadFileBean == null){
            return false
        }else if (uploadFileBean.url == null || uploadFileBean.url?.isEmpty() == true){
            return false
        }
        val url = baseApi+"student/teacher/train"

        return RxHttp.post(url)
            .onlyNetwork()
            .addParam("majorId",majorId ?: "")
            .addParam("purpose",purpose ?: "")
            .addParam("orgWorkNow",orgWorkNow ?: "")
            .addParam("userMidigraduate",userMidigraduate ?: "")
            .addParam("avatar",uploadFileBean.url)
            .addParam("email",email ?: "")
            .addParam("weixin",weixin ?: "")
            .addParam("phone",phone ?: "")
            .addParam("provinceId",provinceId ?: "")
            .addParam("cityId",cityId ?: "")
            .setJsonParams(true)
            .asEmpty()
            .tryAwait() != null
    }

    /**
     * Fixed to type 0 with 10 per page. The key holds token and page, so each user's message pages
     * are cached separately.
     */
    fun messageList(pageNum:Int):IAwait<List<MessageBean>>{
        val url = baseApi+"student/message/list"
        val cacheKey = "$url ${UserCenter.getUserInfo()?.token ?: ""} $pageNum"
        return RxHttp.post(url).cacheKey(cacheKey).useCache().addParam("pageNum",pageNum).addParam("pageSize","10").addParam("type",0).setJsonParams(true).asSimpleListClass<MessageBean>()
    }

    private val hasNewMessageHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
        }
    }

    /**
     * Reads data as an int from the raw JSON and reports true only when it is above zero: data 3
     * gives true, 0 gives false.
     */
    suspend fun hasNewMessage(): Boolean {
        val url = baseApi+"student/message/level/list"
        val jsonObject =  RxHttp.get(url).onlyNetwork().asString().tryAwait(hasNewMessageHandler)
        return GsonUtils.optInt(jsonObject, "data") > 0
    }

    /**
     * Cached reference list parsed with asSimpleListClass.
     */
    fun countryAll():IAwait<List<CountryBean>>{
        val url = baseApi+"student/country/all"
       return RxHttp.get(url).useCache().asSimpleListClass<CountryBean>()
    }

    /**
     * Cached reference list, same pattern as countryAll.
     */
    fun nationAll():IAwait<List<NationBean>>{
        val nationUrl = baseApi+"student/nation/all"
        return RxHttp.get(nationUrl).useCache().asSimpleListClass<NationBean>()
    }

    /**
     * Password login, network only; like loginByCode it does not store the user it returns.
     */
    fun login(phone:String,passwd:String):IAwait<UserBean>{
        val url = baseApi+"student/user/loginByPass"
        return RxHttp.post(url).addParam("phone",phone)
            .addParam("password",passwd)
            .setJsonParams(true)
            .onlyNetwork()
            .asSimpleClass<UserBean>()
    }

    /**
     * All three failure kinds are toasted, including JSON parse errors.
     */
    private val updatePassHandler:(Throwable) -> Unit = {
        when(it){
            is java.io.IOException, is com.google.gson.JsonSyntaxException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * With the default empty token, the request relies on the header from the param assembly,
     * which exists only while UserCenter holds a user. Passing a token lets the call carry one
     * even when UserCenter holds no user.
     */
    suspend fun updatePass(passwd:String, token: String = ""):Boolean{
        val url = baseApi+"student/user/update/pass"
        // Held in a val so that the header can be added conditionally before the chain continues.
        val rxHttp = RxHttp.post(url)
            .addParam("password",passwd)
        if (token.isNotEmpty()){
            rxHttp.addHeader("token",token)
        }
        val value = rxHttp.setJsonParams(true).onlyNetwork().asEmpty().tryAwait(updatePassHandler)
        return value != null
    }

    private val resetPassHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
        }
    }

    /**
     * Sends phone, code and new password together, network only; true when tryAwait returns a
     * value.
     */
    suspend fun resetPass(phone:String,code:String,passwd:String):Boolean{
        val url = baseApi+"student/user/reset/pass"
        val value = RxHttp.post(url)
            .addParam("password",passwd)
            .addParam("phone",phone)
            .addParam("code",code)
            .setJsonParams(true)
            .onlyNetwork()
            .asEmpty()
            .tryAwait(resetPassHandler)
        return value != null
    }

    /**
     * Network only, so the profile is never served from the cache.
     */
    fun userInfo():IAwait<UserBean>{
        val url = baseApi+"student/user/info"
        return RxHttp.get(url).onlyNetwork().asSimpleClass<UserBean>()
    }

    /**
     * Cached GET; the id sits in the URL, so each teacher has its own entry.
     */
    fun teacherInfo(id:String?):IAwait<TeacherDetailBean>{
        val url = baseApi+"student/teacher/info/${id}"
        return RxHttp.get(url).useCache().asSimpleClass<TeacherDetailBean>()
    }

    /**
     * Cached GET keyed by the URL holding the org id, like teacherInfo.
     */
    fun orgInfo(id:String?):IAwait<OrganizationDetailBean>{
        val url = baseApi+"student/org/info/${id}"
        return RxHttp.get(url).useCache().asSimpleClass<OrganizationDetailBean>()
    }

    private val sendSmsHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * The phone is put into the path as given, unencoded.
     */
    suspend fun sendSms(phone:String):Boolean{
        val url = baseApi+"student/sms/send/$phone"
        val value = RxHttp.get(url).onlyNetwork().asEmpty().tryAwait(sendSmsHandler)
        return value != null
    }

    private val checkSmsHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * Phone and code go in the JSON body; true when tryAwait returns a value.
     */
    suspend fun checkSms(phone:String,code:String):Boolean{
        val url = baseApi+"student/sms/check"
        val value = RxHttp.post(url)
            .addParam("phone",phone)
            .addParam("code",code)
            .setJsonParams(true)
            .onlyNetwork()
            .asEmpty()
            .tryAwait(checkSmsHandler)
        return value != null
    }

    /**
     * Network only; username, card number and type go in a JSON body.
     */
    fun certSearch(username:String,cardNo:String,type:Int):IAwait<CertSearchResult>{
        val url = baseApi+"student/cert/search"
        return RxHttp.post(url).onlyNetwork()
            .setJsonParams(true)
            .addParam("username",username)
            .addParam("cardNo",cardNo)
            .addParam("type",type)
            .asSimpleClass<CertSearchResult>()
    }

    /**
     * Cached reference list parsed with asSimpleClass on a List type.
     */
    fun areaAll():IAwait<List<AreaBean>>{
        val areaUrl = baseApi+"student/area/all"
        return RxHttp.get(areaUrl).useCache().asSimpleClass<List<AreaBean>>()
    }

    /**
     * app is fixed to "2" for each suggestion sent from here; network only.
     */
    suspend fun suggestAdd(type:Int,content:String):Boolean{
        val url = baseApi+"student/suggest/add"
        val value =  RxHttp.post(url).onlyNetwork()
            .setJsonParams(true)
            .addParam("type",type)
            .addParam("app","2")
            .addParam("content",content)
            .asEmpty()
            .tryAwait()
        return value != null
    }

    private val privacyPolicyHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * Cached GET; failures go to privacyPolicyHandler, and the method then returns null.
     */
    suspend fun privacyPolicyContent():ContentBean?{
        val url = baseApi+"student/article/content/privacy-policy"
        return RxHttp.get(url).useCache().asSimpleClass<ContentBean>().tryAwait(privacyPolicyHandler)
    }

    private val userAgreementHandler:(Throwable) -> Unit = {
        when(it){
            is IOException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
            is JsonSyntaxException->{
                it.printStackTrace()
            }
            is ToastException->{
                ToastUtils.get().shortToast(it.localizedMessage)
            }
        }
    }

    /**
     * Same as privacyPolicyContent, for the user-agreement article.
     */
    suspend fun userAgreementContent():ContentBean?{
        val url = baseApi+"student/article/content/user-agreement"
        return RxHttp.get(url).useCache().asSimpleClass<ContentBean>().tryAwait(userAgreementHandler)
    }

    /**
     * parentId is sent as provinceId. Null ids become "0", and cityId also defaults to "0".
     */
    fun orgList(keyword:String,pageNum:Int,type:Int,parentId:String?,cityId:String? = "0"):IAwait<List<OrganizationBean>>{
        val url = baseApi+"student/org/list"
        // Held in a val so that keyword is added only when non-empty; a blank search sends no
        // keyword key at all.
        val rxHttp = RxHttp.post(url).useCache()
        if (keyword.isNotEmpty()){
            rxHttp.addParam("keyword",keyword)
        }
        return rxHttp.setJsonParams(true)
            .addParam("pageNum",pageNum)
            .addParam("type",type)
            .addParam("pageSize",10)
            .addParam("cityId",cityId ?: "0")
            .addParam("provinceId",parentId ?: "0")
            .asSimpleListClass<OrganizationBean>()
    }

    /**
     * Cached GET, one entry per exam id in the URL.
     */
    fun examInfo(id:String?):IAwait<ExamDetailBean>{
        val url = baseApi+"student/exam/info/${id}"
        return RxHttp.get(url).useCache().asSimpleClass<ExamDetailBean>()
    }

    fun examList(keyword:String,pageNum:Int):IAwait<List<ExamBean>>{
        val url = baseApi+"student/exam/list"
        // Unlike orgList and teacherList, the key holds token, keyword and page. For example, an
        // empty keyword on page 1 keys as "<url> T  1", with two spaces where the keyword would
        // be.
        val rxHttp = RxHttp.post(url).useCache().cacheKey("$url ${UserCenter.getUserInfo()?.token ?: ""} $keyword $pageNum")
        if (keyword.isNotEmpty()){
            rxHttp.addParam("keyword",keyword)
        }
        return rxHttp.setJsonParams(true)
            .addParam("pageNum",pageNum)
            .addParam("pageSize",10)
            .asSimpleListClass<ExamBean>()
    }

    /**
     * A null provinceId is sent as an empty string, while a null cityId becomes "0".
     */
    fun teacherList(keyword:String,pageNum:Int,majorId:Int,provinceId:String?,cityId:String? = "0"):IAwait<List<TeacherDetailBean>>{
        val url = baseApi+"student/teacher/list"
        val rxHttp = RxHttp.post(url).useCache()
        if (keyword.isNotEmpty()){
            rxHttp.addParam("keyword",keyword)
        }
        return rxHttp.setJsonParams(true)
            .addParam("pageNum",pageNum)
            .addParam("majorId",majorId)
            .addParam("pageSize",10)
            .addParam("cityId",cityId ?: "0")
            .addParam("provinceId",provinceId ?: "")
            .asSimpleListClass<TeacherDetailBean>()
    }

    /**
     * Fixed web addresses kept beside the API for pages opened directly; none of them is built
     * from baseApi.
     */
    const val EXAM_ABOUT = "http://203.0.113.10/index.php/App/User/article_details/id/52"
    const val ABOUT_ME = "http://www.about.example"
    const val BUY_SONG = "https://j.youzan.com/SHOP_LINK_PLACEHOLDER"
    const val ORDER_LIST = "https://h5.youzan.com/wscuser/membercenter?kdt_id=KDT_ID_PLACEHOLDER"
    const val CERTIFICATE_QUERY = "http://cert-query.example/login"

}
