<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>TalentBase</title>
<script type="text/javascript">var assetsMD5 = <%= request.getAttribute("js") %>;</script>
</head>
<body>
<script type="text/xml" id="view"><%= request.getAttribute("xml") %></script>
</body>
</html>
